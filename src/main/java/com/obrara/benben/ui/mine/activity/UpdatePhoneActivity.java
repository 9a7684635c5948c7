/*
 * Rebinds the account to a new phone number. Both the code button and the submit button validate
 * the number first. The code button then requests a verification code and starts a countdown on
 * itself. Submit posts the number and code to the bind endpoint and, on success, refreshes the
 * cached profile through PhoneSetActivity.refreshUserInfo before closing.
 */
package com.obrara.benben.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.utils.TimerUtil;
import com.obrara.commoncore.utils.InputCheckUtil;

import java.io.IOException;

import okhttp3.Call;

/**
 * 更换绑定手机号
 */
public class UpdatePhoneActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initData() {
        initTitle("更换手机号");
    }

    @OnClick({R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Validation runs before the branch, so an invalid number blocks both the code request and
        // the submit.
        String phone = edtPhone.getText().toString().trim();
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.tv_code) {
            getCode(phone);
            return;
        }
        String code = edtVerificationCode.getText().toString().trim();
        // Only an empty code is rejected here; its format is left to the server.
        if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.verification_code_not_null));
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BIND_PHONE)
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("type", 4)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // finish runs whether or not the refresh succeeds, since refreshUserInfo calls its
                // callback on every outcome.
                PhoneSetActivity.refreshUserInfo(mContext, () -> finish());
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

    private void getCode(String phone) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", phone)
                .addParam("type", 4)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // The countdown on tvCode starts only after the server accepts the request, so a
                // failed request leaves the button usable at once.
                new TimerUtil(tvCode).timers();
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
