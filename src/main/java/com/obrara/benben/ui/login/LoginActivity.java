/*
 * Handles phone login in two modes on one screen, switched by loginType: a code sent by SMS, or a
 * password. Its static helpers (phone check, code request, WeChat hand-off, agreement pages and
 * the post-login step) are reused by LoginMessageActivity. After a successful login, a user with
 * an unfinished profile is sent to EditPersonInfoActivity with request code 1000, and that result
 * comes back through onActivityResult. Any other user is signed into the Hyphenate chat client,
 * the session is stored, and MainActivity opens unless this screen was started for a result.
 */
package com.obrara.benben.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.NormalWebViewActivity;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.TimerUtil;
import com.obrara.commoncore.utils.InputCheckUtil;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 手机号登录：验证码登录或密码登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_login_account)
    EditText edtLoginAccount;
    @BindView(R.id.edt_login_code)
    EditText edtLoginCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_invite_code)
    EditText edtInviteCode;
    @BindView(R.id.tv_change_type)
    TextView tvChangeType;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.cb)
    CheckBox cb;

    // 0 验证码登录，1 密码登录
    private int loginType = 0;
    /**
     * Tracks whether the password is shown; the iv_eye case flips it and sets the icon and input
     * type together so they never disagree.
     */
    private boolean eyeOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        showLoginType();
    }

    /**
     * Shows only the section for the current mode and labels the switch with the other mode: with
     * loginType 0 the code row is visible and the label reads 密码登录.
     */
    private void showLoginType() {
        llCode.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        llLoginPwd.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        tvChangeType.setText(loginType == 0 ? "密码登录" : "验证码登录");
    }

    @OnClick({R.id.tv_code, R.id.tv_change_type, R.id.iv_eye, R.id.btn_login, R.id.tv_user_agree, R.id.tv_privacy,
            R.id.tv_register, R.id.tv_find_pwd, R.id.iv_wx_login})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (checkPhone(mContext, edtLoginAccount)) {
                    getCode(mContext, edtLoginAccount.getText().toString().trim(), tvCode);
                }
                break;
            case R.id.tv_change_type:
                // Flips between 0 and 1; no other value is ever assigned, so the two-way checks
                // elsewhere cover every case.
                loginType = loginType == 0 ? 1 : 0;
                showLoginType();
                break;
            case R.id.iv_eye:
                eyeOpen = !eyeOpen;
                ivEye.setImageResource(eyeOpen ? R.mipmap.icon_eye : R.mipmap.icon_eye_close);
                // 145 明文密码，129 隐藏密码
                edtLoginPwd.setInputType(eyeOpen ? 145 : 129);
                // Puts the cursor after the last character, since setting the input type can move
                // it.
                edtLoginPwd.setSelection(edtLoginPwd.getText().length());
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_user_agree:
                getAgreement(mContext, "user_agreement", "用户协议");
                break;
            case R.id.tv_privacy:
                getAgreement(mContext, "privacy_agreement", "隐私协议");
                break;
            case R.id.tv_register:
                // RegisterActivity1 receives type 1 from the register link and type 2 from the
                // find-password link.
                startActivity(new Intent(mContext, RegisterActivity1.class).putExtra("type", 1));
                break;
            case R.id.tv_find_pwd:
                startActivity(new Intent(mContext, RegisterActivity1.class).putExtra("type", 2));
                break;
            case R.id.iv_wx_login:
                toWxLogin(this);
                break;
        }
    }

    private void login() {
        // Checks run in a fixed order and stop at the first failure with its own toast: phone
        // number, then agreement checkbox, then the code or password of the current mode. No
        // request is sent until all of them pass.
        if (!checkPhone(mContext, edtLoginAccount)) {
            return;
        }
        if (!cb.isChecked()) {
            toast("请先勾选协议");
            return;
        }
        String phone = edtLoginAccount.getText().toString().trim();
        // The mobile parameter is added before the URL is chosen because both modes send it; the
        // branch below then sets the endpoint and its mode-specific fields.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().addParam("mobile", phone);
        if (loginType == 0) {
            String code = edtLoginCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("验证码不能为空!");
                return;
            }
            // Only code login sends the invite code, which is an empty string when the field is
            // left blank.
            builder.url(NetUrlUtils.CODE_LOGIN).addParam("code", code)
                    .addParam("invite_code", edtInviteCode.getText().toString().trim());
        } else {
            String pwd = edtLoginPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                toast("密码不能为空");
                return;
            }
            builder.url(NetUrlUtils.PWD_LOGIN).addParam("password", pwd);
        }
        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                onLoginSuccess(mContext, data, msg);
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
        // 完善信息后：有调用方时由调用方打开首页
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Code 1000 is the request code onLoginSuccess uses for EditPersonInfoActivity;
            // passing RESULT_OK on lets a caller that started this screen for a result learn that
            // login completed.
            setResult(RESULT_OK);
            if (getCallingActivity() == null) {
                MyApplication.openActivity(this, MainActivity.class);
            }
            finish();
        }
    }

    /**
     * Package-level helper shared with LoginMessageActivity. It returns true only for a trimmed,
     * non-empty number that InputCheckUtil accepts, and it shows different toasts for an empty and
     * a malformed number.
     */
    static boolean checkPhone(Activity activity, EditText edtPhone) {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "手机号不能为空");
            return false;
        } else if (!InputCheckUtil.checkPhoneNum(phone)) {
            ToastUtils.show(activity, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 获取登录验证码
     */
    static void getCode(Activity activity, String phone, TextView tvCode) {
        // The type value 3 is sent as given. The countdown on tvCode starts only in onSuccess, so
        // no countdown runs after a rejected or failed request.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", phone)
                .addParam("type", 3)
                .post().build().enqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(activity, msg);
                new TimerUtil(tvCode).timers();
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

    static void toWxLogin(Activity activity) {
        // When a caller started this screen for a result, the WeChat screen is not opened here and
        // the screen just finishes; either way the current screen closes.
        if (activity.getCallingActivity() == null) {
            activity.startActivity(new Intent(activity, WXLoginActivity.class));
        }
        activity.finish();
    }

    /**
     * 获取文字协议
     */
    static void getAgreement(Activity activity, String name, String title) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", name)
                .post().build().enqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The returned text is passed under the url key with isHtmlText set, and the title
                // argument becomes the page title.
                Bundle bundle = new Bundle();
                bundle.putString("url", data);
                bundle.putBoolean("isHtmlText", true);
                bundle.putString("title", title);
                MyApplication.openActivity(activity, NormalWebViewActivity.class, bundle);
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

    /**
     * 登录成功：未完善信息的去完善，否则登录环信、保存用户信息，进入首页
     */
    static void onLoginSuccess(Activity activity, String data, String msg) {
        ToastUtils.show(activity, msg);
        // The server signals an unfinished profile only through this exact message text. In that
        // case data holds just the user id rather than a JSON object, and nothing is stored yet.
        if ("请完善信息".equals(msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", data);
            MyApplication.openActivityForResult(activity, EditPersonInfoActivity.class, bundle, 1000);
            return;
        }
        // For a finished profile, the user object sits under the userinfo node of data.
        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(data, "userinfo"), UserInfoBean.class);
        // The chat account name is the id prefixed with jiongyuan, so user id 42 signs in as
        // jiongyuan42. Local session data is written only after this chat login succeeds.
        EMClient.getInstance().login("jiongyuan" + userInfoBean.getId(), "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                // The chat callback is not assumed to run on the main thread, so all preference,
                // view and activity work is posted with runOnUiThread.
                activity.runOnUiThread(() -> {
                    EMClient.getInstance().chatManager().loadAllConversations();
                    MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                    MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                    MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                    // user_id is filled from id before saving, so code that reads the saved bean
                    // by either field sees the same value.
                    userInfoBean.setUser_id(userInfoBean.getId());
                    LoginCheckUtils.saveUserInfo(userInfoBean);
                    MyApplication.webSocketClient();
                    activity.setResult(RESULT_OK);
                    // 从登录页进入时由调用方打开首页
                    if (activity.getCallingActivity() == null) {
                        MyApplication.openActivity(activity, MainActivity.class);
                    }
                    activity.finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login only shows the error and logs it. The screen stays open and
                // no session data is saved, so the user can try again.
                activity.runOnUiThread(() -> ToastUtils.show(activity, error));
                Log.e("main", "登录聊天服务器失败！" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
