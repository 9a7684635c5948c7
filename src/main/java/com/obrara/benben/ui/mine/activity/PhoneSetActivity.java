/*
 * Shows the bound phone number read-only and sends the user to UpdatePhoneActivity to change it.
 * Two static helpers are shared with the other contact screens. saveContact posts one key-value
 * pair to the contact endpoint. refreshUserInfo then reloads the profile into the local cache and
 * finally runs the caller's callback.
 */
package com.obrara.benben.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 联系手机号：显示绑定的手机号，可更换（extra: phone）
 */
public class PhoneSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_set;
    }

    @Override
    protected void initData() {
        initTitle("手机号");
        EditText edtContent = findViewById(R.id.et_content);
        String phone = getIntent().getStringExtra("phone");
        // A non-empty phone extra is shown as given. A missing or empty extra falls back to the
        // cached user's mobile number.
        edtContent.setText(TextUtils.isEmpty(phone) ? LoginCheckUtils.getUserInfo().getMobile() : phone);
        edtContent.setEnabled(false);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setText("更换手机号");
        tvSubmit.setOnClickListener(v -> {
            startActivity(new Intent(mContext, UpdatePhoneActivity.class));
            // Because this screen finishes here, changing the number returns the user to the
            // screen before it, not to this copy showing the old number.
            finish();
        });
    }

    /**
     * 保存联系方式，并刷新本地缓存的用户信息
     */
    static void saveContact(Activity activity, String key, String value, Runnable onSaved) {
        // QqSetActivity passes the key qq and WxSetActivity passes wechat. onSaved is reached only
        // through a successful save, so after an error the caller stays open with its input.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTACT_INFORMATION)
                .addParam(key, value)
                .post().build().enqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(activity, msg);
                refreshUserInfo(activity, onSaved);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(activity, "服务器异常");
            }
        });
    }

    static void refreshUserInfo(Activity activity, Runnable onSaved) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // The session token and user_id are filled in before saving, so the cached user
                // keeps the stored token and has both id fields set.
                userInfoBean.setUser_token(MyApplication.mPreferenceProvider.getToken());
                userInfoBean.setUser_id(userInfoBean.getId());
                LoginCheckUtils.saveUserInfo(userInfoBean);
                onSaved.run();
            }

            @Override
            public void onError(int code, String msg) {
                // onSaved runs on every outcome, so a failed refresh still lets the caller finish,
                // and the previously cached user stays as it was.
                onSaved.run();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onSaved.run();
            }
        });
    }
}
