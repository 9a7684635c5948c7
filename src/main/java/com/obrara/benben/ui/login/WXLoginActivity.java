/*
 * Presents the WeChat sign-in screen and moves the user on to the main screen by one of several
 * paths. On start it registers a receiver for the WeChat authorization code. If a user is already
 * cached locally, it logs into the Hyphenate chat server, opens the websocket and jumps to
 * MainActivity. Tapping the WeChat button sends an auth request to the WeChat app. The code that
 * comes back by broadcast is exchanged with WeChat's OAuth endpoint for a unionid and openid,
 * which goLogin sends to the app server. Sub-screens opened with request code 1000 report success
 * through onActivityResult.
 */
package com.obrara.benben.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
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
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;

public class WXLoginActivity extends BaseActivity {
    /**
     * Registered in initBroadCast and unregistered in onDestroy, which skips the call while it is
     * still null.
     */
    private BroadcastReceiver receiver;
    /**
     * Both start empty and are filled by getThirdUserInfo; goLogin's -999 error path later passes
     * them to BindPhoneActivity.
     */
    private String unionId = "";
    private String openid = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {
        // Registered first and unconditionally, so a code broadcast is handled whenever this
        // screen is alive; onDestroy balances it.
        initBroadCast();
        //已登录：登录环信、开启websocket，直接进入首页
        if (LoginCheckUtils.checkUserIsLogin(mContext) && LoginCheckUtils.getUserInfo() != null) {
            // The chat account id is a fixed prefix plus the stored user id (user id 42 gives
            // "jiongyuan42"), the same scheme goLogin uses, so both paths reach the same chat
            // account.
            EMClient.getInstance().login("jiongyuan" + MyApplication.mPreferenceProvider.getUId(), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Posted to the UI thread because it opens an activity and finishes this one.
                    runOnUiThread(() -> {
                        EMClient.getInstance().chatManager().loadAllConversations();
                        MyApplication.webSocketClient();
                        MyApplication.openActivity(mContext, MainActivity.class);
                        finish();
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // On chat login failure the user stays on this screen; the error text is shown
                    // on the UI thread and logged.
                    runOnUiThread(() -> ToastUtils.show(mContext, s));
                    Log.e("main", "登录聊天服务器失败！" + s);
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        }
    }

    @OnClick({R.id.tv_wx_login, R.id.tv_phone_to_login, R.id.tv_user_agree, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Handles the four views wired in WXLoginActivity_ViewBinding; the phone login request
            // code 1000 is the one onActivityResult checks.
            case R.id.tv_wx_login:
                weiChatLogin();
                break;
            case R.id.tv_phone_to_login:
                MyApplication.openActivityForResult(mContext, LoginActivity.class, 1000);
                break;
            case R.id.tv_user_agree:
                // The name is the server key for the agreement text; the int only picks the page
                // title in getPrivacyAgreement (0 user agreement, 1 privacy).
                getPrivacyAgreement("user_agreement", 0);
                break;
            case R.id.tv_privacy:
                getPrivacyAgreement("privacy_agreement", 1);
                break;
        }
    }

    /**
     * 微信登录
     */
    private void weiChatLogin() {
        IWXAPI weiChartApi = ((MyApplication) getApplication()).getWeiChartApi();
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!weiChartApi.isWXAppInstalled()) {
            ToastUtil.show(mContext, "您没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for authorization that covers the user's profile; state is a fixed
        // marker sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "listener_wx_login";
        weiChartApi.sendReq(req);
    }

    private void initBroadCast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The code extra is passed on unchecked, so a broadcast without it sends null to
                // getThirdUserInfo.
                String code = intent.getStringExtra("code");
                getThirdUserInfo(code);
            }
        };
        //登录结束
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.benben.listener.code");
        // The flag overload of registerReceiver exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        //状态栏黑色文字
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Phone login, profile completion and phone binding all use code 1000; RESULT_OK from any
        // of them counts as logged in, while a cancel leaves the user here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            MyApplication.openActivity(mContext, MainActivity.class);
            finish();
        }
    }

    /**
     * 获取微信用户unionid
     *
     * @param code
     */
    private void getThirdUserInfo(String code) {
        // Exchanges the code at WeChat's OAuth access_token endpoint; the base URL can be
        // overridden with the system property wechat.apiurl and otherwise defaults to the public
        // API host.
        BaseOkHttpClient.newBuilder()
                .url(System.getProperty("wechat.apiurl", "https://api.weixin.qq.com") + "/sns/oauth2/access_token")
                .addParam("grant_type", "authorization_code")
                .addParam("code", code)
                .addParam("appid", "YOUR_WX_APP_ID")
                .addParam("secret", "YOUR_WX_APP_SECRET")
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        toast(msg);
                        // openid is kept only for the phone-binding path in goLogin; unionid
                        // drives the server login.
                        unionId = JSONUtils.getNoteJson(result, "unionid");
                        openid = JSONUtils.getNoteJson(result, "openid");
                        LogUtils.e("TAG", unionId);
                        goLogin(unionId);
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

    /**
     * 微信unionid登录
     *
     * @param unionId
     */
    private void goLogin(String unionId) {
        // Posts the unionid with type "1" to the app server; the reply decides between profile
        // completion, full login and phone binding.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WX_LOGIN)
                .addParam("wx_unionid", unionId)
                .addParam("type", "1")
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        toast(msg);
                        // The branch tests the exact message text: this message means result holds
                        // a user id for EditPersonInfoActivity, and any other success message is
                        // read as a full login whose result carries a userinfo object.
                        if (msg.equals("请完善信息")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", result);
                            MyApplication.openActivityForResult(mContext, EditPersonInfoActivity.class, bundle, 1000);
                        } else {
                            UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(result,"userinfo"), UserInfoBean.class);
                            String accountId = "jiongyuan" + userInfoBean.getId();
                            String password = "123456";
                            EMClient.getInstance().login(accountId, password, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Broadcasts com.benben.logout once chat login succeeds,
                                    // before the new user's data is written.
                                    sendBroadcast(new Intent("com.benben.logout"));
                                    //获取所有群组信息
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    //获取所有的会话信息
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    // Id, token and avatar are written before the websocket opens
                                    // and the main screen starts, so both see the new user.
                                    MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                                    MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                                    MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                                    // Copies id into user_id so the cached bean carries the value
                                    // under both fields.
                                    userInfoBean.setUser_id(userInfoBean.getId());
                                    //缓存用户信息
                                    LoginCheckUtils.saveUserInfo(userInfoBean);
                                    //开启websocket链接
                                    MyApplication.webSocketClient();
                                    MyApplication.openActivity(mContext, MainActivity.class);
                                    finish();
                                }

                                @Override
                                public void onError(int i, final String s) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(mContext, s);
                                        }
                                    });
                                    Log.e("main", "登录聊天服务器失败！" + s);
                                }

                                @Override
                                public void onProgress(int i, String s) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Only code -999 opens BindPhoneActivity, with the stored unionid and
                        // openid and request code 1000; other error codes just show the message.
                        if (code == -999) {
                            Bundle bundle = new Bundle();
                            bundle.putString("wx_unionid", unionId);
                            bundle.putString("openid", openid);
                            MyApplication.openActivityForResult(mContext, BindPhoneActivity.class, bundle, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });

    }


    /**
     * 获取文字协议
     */
    private void getPrivacyAgreement(String name, int type) {
        // Fetches agreement text by name; the returned string goes under the url key together with
        // isHtmlText true, and the title follows type.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", name)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String string, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", string);
                        bundle.putBoolean("isHtmlText", true);
                        if (type == 0) {
                            bundle.putString("title", "用户协议");
                        } else if (type == 1) {
                            bundle.putString("title", "隐私协议");
                        } else if (type == 2) {
                            bundle.putString("title", "充值协议");
                        }
                        MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);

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
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


}
