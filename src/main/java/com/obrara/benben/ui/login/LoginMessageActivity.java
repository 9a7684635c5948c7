/*
 * Offers SMS-code login only, reusing LoginActivity's static helpers for the phone check, code
 * request, WeChat hand-off and post-login step. Unlike LoginActivity, it has no agreement checkbox
 * or invite code. On returning from the profile form, it only passes RESULT_OK back and closes,
 * leaving the next screen to its caller.
 */
package com.obrara.benben.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 短信验证码登录
 */
public class LoginMessageActivity extends BaseActivity {
    @BindView(R.id.edt_login_account)
    EditText edtLoginAccount;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register_account)
    TextView tvRegisterAccount;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_message;
    }

    @Override
    protected void initData() {
        // The code button is wired here by hand rather than in the @OnClick list; the countdown
        // runs on this same TextView once the request succeeds.
        tvGetVerificationCode.setOnClickListener(v -> {
            if (LoginActivity.checkPhone(mContext, edtLoginAccount)) {
                LoginActivity.getCode(mContext, edtLoginAccount.getText().toString().trim(), tvGetVerificationCode);
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.tv_register_account, R.id.tv_forget_password, R.id.iv_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register_account:
                startActivity(new Intent(mContext, RegisterActivity1.class).putExtra("type", 1));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(mContext, RegisterActivity1.class).putExtra("type", 2));
                break;
            case R.id.iv_wechat_login:
                LoginActivity.toWxLogin(this);
                break;
        }
    }

    private void login() {
        // The phone is validated first, then the code must be non-empty; either failure shows a
        // toast and sends nothing.
        if (!LoginActivity.checkPhone(mContext, edtLoginAccount)) {
            return;
        }
        String code = edtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空!");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CODE_LOGIN)
                .addParam("mobile", edtLoginAccount.getText().toString().trim())
                .addParam("code", code)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // onLoginSuccess may start EditPersonInfoActivity from this activity with request
                // code 1000, which is why onActivityResult below checks that code.
                LoginActivity.onLoginSuccess(mContext, data, msg);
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
        // Any other request code, or a form closed without RESULT_OK, leaves this screen open so
        // the user can retry.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
