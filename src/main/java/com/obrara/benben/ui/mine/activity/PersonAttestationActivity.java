/*
 * Drives real-person verification. On every resume it fetches the profile and, when is_face is
 * zero, shows the unverified tip and the upload button. The button opens a picker. A picked photo
 * returns through onActivityResult and is uploaded with OSSUploadUtils, and the upload callback
 * passes the URL to faceDetection on the UI thread. When the server accepts the photo,
 * FaceDetectExpActivity opens, and coming back here reruns the profile check.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 真人认证：上传本人正脸照片，再做人脸采集比对
 */
public class PersonAttestationActivity extends BaseActivity implements OSSUploadUtils.IUploadSuccessListener {
    /**
     * Holds the photo chosen for upload. onActivityResult replaces it with the picker's result
     * list.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private TextView tvState;
    private View tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_attestation;
    }

    @Override
    protected void initData() {
        initTitle("真人认证");
        tvState = findViewById(R.id.tv_state_tip);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(v -> {
            // Cleared before each pick so that an earlier selection is not handed to the picker
            // again.
            mSelectList.clear();
            PhotoSelectUtils.selectPhoto(mContext, mSelectList, 1);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking in onResume rather than initData refreshes the state after returning from the
        // face capture screen.
        getUserInfo();
    }

    private void getUserInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // Any non-zero is_face counts as verified, and the upload button is then hidden so
                // the flow cannot be started again.
                boolean passed = userInfoBean.getIs_face() != 0;
                tvState.setText(passed ? "已通过真人认证" : "未认证：请上传本人正脸照片并完成人脸采集");
                tvSure.setVisibility(passed ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the picker's CHOOSE_REQUEST starts the upload. A cancelled
        // pick leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mSelectList = PictureSelector.obtainMultipleResult(data);
            OSSUploadUtils.getOSSHashSecret(this, mSelectList, 1, this);
        }
    }

    @Override
    public void onSuccess(String picUrl) {
        // Both upload callbacks post their work to the UI thread before showing a toast or
        // starting the next request.
        runOnUiThread(() -> faceDetection(picUrl));
    }

    @Override
    public void onError(String picUrl) {
        runOnUiThread(() -> toast("上传失败"));
    }

    /**
     * 照片检测通过后进入人脸采集，采集结果由个人中心提交比对
     */
    private void faceDetection(String path) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FACE_DETECTION)
                .addParam("path", path)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                MyApplication.openActivity(mContext, FaceDetectExpActivity.class);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }
}
