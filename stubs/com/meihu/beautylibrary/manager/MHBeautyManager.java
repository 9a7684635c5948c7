/*
 * Stand-in for the Meihu beauty SDK's manager (com.meihu.beautylibrary), a licensed renderer: not
 * rebuilt. With the licence unverified (MHSDK) it renders no effect, so the settings change nothing.
 */
package com.meihu.beautylibrary.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.meihu.beautylibrary.render.filter.water.GLImageWatermarkFilter;
import com.meihu.phonebeautyui.ui.views.BeautyDataModel;

public class MHBeautyManager {
    public MHBeautyManager(Context context, boolean useTexture) {
    }

    public void setWatermarkRect(GLImageWatermarkFilter.CGRect rect) {
    }

    public void setBeautyDataModel(BeautyDataModel model) {
    }

    public void setFilter(Bitmap filter) {
    }

    public void changeDynamicFilter(String filterName) {
    }

    public void setSkinWhiting(int value) {
    }

    public void setSkinSmooth(int value) {
    }

    public void setSkinTenderness(int value) {
    }
}
