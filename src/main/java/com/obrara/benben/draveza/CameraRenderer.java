package com.obrara.benben.draveza;

import android.content.Context;

import com.meihu.beautylibrary.manager.MHBeautyManager;

/**
 * Plain stand-in for the camera renderer that fed camera frames through the beauty manager to the
 * video call; here it keeps the manager and the facing that VideoActivity sets, and draws nothing.
 */
public class CameraRenderer {

    private Context mContext;
    private MHBeautyManager mBeautyManager;
    private boolean mFrontCamera = true;

    public CameraRenderer(Context context) {
        this.mContext = context;
    }

    public void setMHBeautyManager(MHBeautyManager beautyManager) {
        this.mBeautyManager = beautyManager;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }
}
