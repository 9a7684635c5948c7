/*
 * Takes one face photo with the system camera and hands it to another screen through the event
 * bus. The button launches the capture intent. onActivityResult takes the returned bitmap and
 * encodes it as Base64 JPEG. It then wraps it in an ImageInfo under bestImage0 and posts it as
 * EventMessage code 1 before closing.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import com.baidu.idl.face.platform.model.ImageInfo;
import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.bean.EventMessage;
import com.obrara.benben.utils.EventBusUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 人脸采集：拍一张正脸照片，以 EventMessage(1) 交给个人中心做人脸比对
 */
public class FaceDetectExpActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect_exp;
    }

    @Override
    protected void initData() {
        initTitle("人脸采集");
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            try {
                // No output URI is given, so the camera app returns only a small thumbnail bitmap
                // in the result extras under data.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                toast("无法打开相机");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancellation or a result without extras is ignored without a
        // message.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            toast("未采集到人脸，请重试");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HashMap<String, String> image = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line, with no newline characters.
        image.put("base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        HashMap<String, ImageInfo> imageInfoHashMap = new HashMap<>();
        // The map is turned into JSON and parsed back, so its base64 entry fills the ImageInfo
        // field of that name.
        imageInfoHashMap.put("bestImage0", JSONUtils.jsonString2Bean(JSONUtils.toJsonString(image), ImageInfo.class));
        EventBusUtils.post(new EventMessage<>(1, imageInfoHashMap));
        finish();
    }
}
