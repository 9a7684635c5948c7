/*
 * Binds a phone number to a third-party sign-in identified by the wx_unionid and openid extras of
 * the starting intent. The user first requests a verification code, then submits the phone and
 * code together with those identifiers. The server reply either opens EditPersonInfoActivity so a
 * profile can be filled in, or carries user info that is used to log into the chat service through
 * EMClient and is then saved as the session. Both paths end with RESULT_OK and finish; the profile
 * path finishes through onActivityResult with request code 1000.
 */
package com.obrara.benben.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.TimerUtil;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 微信登录绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    /**
     * Also the click source for requesting a code; after a successful request it is handed to
     * TimerUtil.
     */
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    protected void initData() {
        initTitle("绑定手机号");
    }

    /**
     * Both buttons share this handler, and the phone text is read once before the switch. The
     * emptiness checks use the untrimmed text, so a phone made only of spaces passes here and is
     * sent as an empty trimmed value.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_bind})
    public void onViewClick(View view) {
        String phone = etLoginPhone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (phone.isEmpty()) {
                    ToastUtils.show(mContext, "请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.tv_bind:
                // The code is read only for the bind button, so requesting a code never needs it.
                String code = etLoginCode.getText().toString();
                if (phone.isEmpty()) {
                    ToastUtils.show(mContext, "请输入手机号");
                    return;
                }
                if (code.isEmpty()) {
                    ToastUtils.show(mContext, "请输入验证码");
                    return;
                }
                goBind();
                break;
        }
    }

    private void getCode() {
        // Posts the trimmed phone with type 5 to the code endpoint. The countdown starts only on
        // success; a server error or network failure only shows a toast and leaves the button as
        // it was.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", etLoginPhone.getText().toString().trim())
                .addParam("type", 5)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonString, String message) {
                        toast(message);
                        // TimerUtil works on the tvGetCode view, so it is started on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new TimerUtil(tvGetCode).timers();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void goBind() {
        // Sends phone, code and both sign-in identifiers from the starting intent; getStringExtra
        // returns null for any extra that is absent.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BIND_PHONE)
                .addParam("mobile", etLoginPhone.getText().toString().trim())
                .addParam("code", etLoginCode.getText().toString().trim())
                .addParam("wx_unionid", getIntent().getStringExtra("wx_unionid"))
                .addParam("openId", getIntent().getStringExtra("openid"))
                .addParam("type", 5)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonString, String message) {
                        toast(message);
                        // The branch is chosen by the server's message text. The message 请完善信息,
                        // asking for the info to be completed, selects the profile path:
                        // jsonString is then treated as the user id and passed under key userId,
                        // which EditPersonInfoActivity reads back. Any other message is treated as
                        // a full login.
                        if (message.equals("请完善信息")){
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", jsonString);
                            MyApplication.openActivityForResult(mContext, EditPersonInfoActivity.class, bundle, 1000);
                        }else {
                            //登录成功
                            String userinfoJson = JSONUtils.getNoteJson(jsonString, "userinfo");
                            // Parses the userinfo node of the reply. The chat account name is the
                            // fixed prefix plus this id; for example, id 42 gives jiongyuan42.
                            UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(userinfoJson, UserInfoBean.class);
                            EMClient.getInstance().login("jiongyuan" + userInfoBean.getId(), "123456", new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    // Session data is stored only after chat login succeeds, so a
                                    // chat failure leaves nothing saved and this screen still open
                                    // for another try.
                                    MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                                    MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                                    MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                                    // user_id is filled from id before saving, so code that reads
                                    // either field sees the same value.
                                    userInfoBean.setUser_id(userInfoBean.getId());
                                    LoginCheckUtils.saveUserInfo(userInfoBean);
                                    setResult(RESULT_OK);
                                    MyApplication.webSocketClient();
                                    finish();
                                }

                                @Override
                                public void onError(int code, final String error) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            ToastUtils.show(mContext, error);
                                        }
                                    });
                                    Log.e("main", "登录聊天服务器失败！" + error);
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1000 matches the request code used when opening EditPersonInfoActivity. Its
            // RESULT_OK is passed on, so the screen that opened this one also sees success.
            if (requestCode == 1000) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
