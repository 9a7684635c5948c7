/*
 * Serves one phone, code and password form for two flows chosen by the intent's "type" extra. Type
 * 1 registers an account; any other value, including the default 0, resets a password through
 * FIND_PWD, and type 2 also hides the tips and login link and shows a back button. A tap on
 * tv_code checks the phone, starts the TimingButton countdown and posts the phone and type to
 * GET_LOGIN_CODE. The main button checks the agreement (type 1 only), phone, code and password in
 * that order before posting. On success it opens LoginActivity and finishes. isCanGetCode stores
 * the trimmed phone in the phone field, which every request then reads.
 */
package com.obrara.benben.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.MyApplication;
import com.obrara.benben.NormalWebViewActivity;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.widget.TimingButton;
import com.obrara.commoncore.utils.InputCheckUtil;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;

public class RegisterActivity1 extends BaseActivity {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.edt_login_account)
    EditText edtLoginAccount;
    @BindView(R.id.edt_login_code)
    EditText edtLoginCode;
    @BindView(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_tips)
    View llTips;
    /**
     * Written only by isCanGetCode; it holds whatever that check last read, valid or not, and
     * requests are sent only right after a passing check.
     */
    private String phone;
    @BindView(R.id.tv_code)
    TimingButton tvCode;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_user_agree)
    TextView tvUserAgree;
    /**
     * Read once in initData; stays 0 if the intent is null or has no "type" extra.
     */
    private int type;
    /**
     * 0 means the password is masked with the closed-eye icon; 1 means it is shown as plain text.
     */
    private int eyeFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setStatusBarColor(this.mContext, R.color.transparent);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0, which matches neither 1 nor 2, so such a launch keeps
            // the full layout yet takes the reset path on submit.
            this.type = intent.getIntExtra("type", 0);
        }
        if (this.type == 2) {
            // In mode 2 the tips and login link are hidden and the back button shown.
            this.llTips.setVisibility(View.GONE);
            this.llLogin.setVisibility(View.GONE);
            // Only mode 2 relabels the main button; other modes keep the layout's text.
            this.btnLogin.setText("确定");
            this.ivBack.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_login, R.id.tv_code, R.id.btn_login, R.id.iv_eye, R.id.tv_privacy, R.id.tv_user_agree, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The agreement box gates registration only; when type is not 1 the check is
                // skipped.
                if (this.type == 1 && !this.cb.isChecked()) {
                    toast("请先勾选协议");
                    return;
                } else if (isCanGetCode()) {
                    String code = this.edtLoginCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        String pwd = this.edtLoginPwd.getText().toString().trim();
                        // The password is trimmed before the pattern check, so spaces at either
                        // end are dropped rather than rejected.
                        if (isInvalidPassword(pwd)) {
                            toast("请设置密码为6-12位字母加数字的组合");
                            return;
                        } else if (this.type == 1) {
                            register(this.phone, code, pwd);
                            return;
                        } else {
                            find(this.phone, code, pwd);
                            return;
                        }
                    }
                    toast("验证码不能为空!");
                    return;
                } else {
                    return;
                }
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_eye:
                // toggle between hidden password and visible text input
                if (this.eyeFlag == 1) {
                    this.ivEye.setImageResource(R.mipmap.icon_eye_close);
                    this.edtLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    this.eyeFlag = 0;
                    return;
                }
                this.ivEye.setImageResource(R.mipmap.icon_eye);
                // The non-password variation shows the characters; the cap-words flag only asks
                // the keyboard to capitalize word starts.
                this.edtLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                this.eyeFlag = 1;
                return;
            case R.id.ll_login:
                // Opens the login screen and finishes this one, so back does not lead to this
                // form.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            case R.id.tv_code:
                if (isCanGetCode()) {
                    // The countdown starts before the request is sent and is not stopped by its
                    // outcome.
                    this.tvCode.start();
                    sendMessage();
                    return;
                }
                return;
            case R.id.tv_privacy:
                getPrivacyAgreement(0);
                return;
            case R.id.tv_user_agree:
                getPrivacyAgreement(1);
                return;
            default:
                return;
        }
    }

    /**
     * Maps 0 to the privacy page and 1 to the user agreement, each with its own title; any other
     * value gets an empty url, and only 2 of those also gets a title.
     */
    private void getPrivacyAgreement(int type) {
        String url;
        Bundle bundle = new Bundle();
        if (type == 0) {
            url = "http://site.example/index/index/Privacy";
        } else if (type != 1) {
            url = "";
        } else {
            url = "http://site.example/index/index/user";
        }
        bundle.putString("url", url);
        bundle.putBoolean("isHtmlText", false);
        if (type == 0) {
            bundle.putString("title", "隐私协议");
        } else if (type == 1) {
            bundle.putString("title", "用户协议");
        } else if (type == 2) {
            bundle.putString("title", "充值协议");
        }
        MyApplication.openActivity(this.mContext, NormalWebViewActivity.class, bundle);
    }

    /**
     * Posts mobile, code and password to FIND_PWD; unlike register, no type field is sent.
     */
    private void find(String phone, String code, String pwd) {
        BaseOkHttpClient.Builder build = BaseOkHttpClient.newBuilder();
        build.url(NetUrlUtils.FIND_PWD).addParam("mobile", phone).addParam("code", code).addParam("password", pwd).post();
        build.build().enqueue(this.mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                RegisterActivity1.this.toast("修改成功!");
                RegisterActivity1.this.startActivity(new Intent(RegisterActivity1.this.mContext, LoginActivity.class));
                RegisterActivity1.this.finish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                RegisterActivity1.this.toast("服务器异常");
            }

            @Override
            public void onError(int errorCode, String msg) {
                RegisterActivity1.this.toast(msg);
            }
        });
    }

    private void sendMessage() {
        // The screen's current type goes with the phone, so the code request names the flow;
        // success and server errors toast the server's message as given.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_LOGIN_CODE).addParam("mobile", this.phone).addParam("type", this.type).post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                RegisterActivity1.this.toast(msg);
            }

            @Override
            public void onError(int errorCode, String msg) {
                RegisterActivity1.this.toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                RegisterActivity1.this.toast("服务器异常");
            }
        });
    }

    private void register(String phone, String code, String pwd) {
        BaseOkHttpClient.Builder build = BaseOkHttpClient.newBuilder();
        // type is sent as the fixed value 1, which equals the screen's type on this path, since
        // register is called only when type is 1.
        build.url(NetUrlUtils.REGISTER).addParam("mobile", phone).addParam("code", code).addParam("type", 1).addParam("password", pwd).post();
        build.build().enqueue(this.mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                RegisterActivity1.this.toast("注册成功!");
                RegisterActivity1.this.startActivity(new Intent(RegisterActivity1.this.mContext, LoginActivity.class));
                RegisterActivity1.this.finish();
            }

            // A transport failure here shows a generic server error toast. Only server errors reach
            // onError.
            @Override
            public void onFailure(Call call, IOException e) {
                RegisterActivity1.this.toast("服务器异常");
            }

            @Override
            public void onError(int errorCode, String msg) {
                RegisterActivity1.this.toast(msg);
            }
        });
    }

    private boolean isCanGetCode() {
        // The trimmed text is stored before it is checked, so phone holds it even when this
        // returns false.
        this.phone = this.edtLoginAccount.getText().toString().trim();
        if (TextUtils.isEmpty(this.phone)) {
            toast("手机号不能为空");
            return false;
        } else if (!InputCheckUtil.checkPhoneNum(this.phone)) {
            toast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    // true when the password is not a 6-12 character mix of letters and digits
    private boolean isInvalidPassword(String pwd) {
        // The two lookaheads reject all-digit and all-letter input: "abc123" passes, "123456" and
        // "abcdef" fail, "abc12" fails on length and "abc_123" on the underscore.
        return !Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$", pwd);
    }
}
