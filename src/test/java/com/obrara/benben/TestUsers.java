package com.obrara.benben;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Accounts for the tests whose job starts logged in: signed up on the API server replacement through its HTTP API
 * (code login, then the completed profile), and stored as LoginActivity stores a login; their paid recharges; taps
 * and typing on a screen.
 */
public final class TestUsers {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestUsers() {
    }

    /** A new account with a completed profile (sex 1 man, 0 woman, as EditPersonInfoActivity sends it); its user_token is the login's. */
    public static UserInfoBean signUp(String mobile, String nickname, int sex) throws Exception {
        post(NetUrlUtils.GET_LOGIN_CODE, null, "mobile", mobile, "type", "1");
        String id = post(NetUrlUtils.CODE_LOGIN, null, "mobile", mobile, "code", TestServers.api().code(mobile));
        String data = post(NetUrlUtils.PERSON_INFO_PERFECT, null, "id", id, "nickName", nickname,
                "gender", String.valueOf(sex), "birthday", "2000-01-01", "purpose", "交友");
        return JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(data, "userinfo"), UserInfoBean.class);
    }

    /** Signs an account up and logs the app and the IM stand-in in as it, as LoginActivity does. */
    public static UserInfoBean logIn(String mobile, String nickname, int sex) throws Exception {
        UserInfoBean user = signUp(mobile, nickname, sex);
        EMClient.getInstance().login("jiongyuan" + user.getId(), "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        MyApplication.mPreferenceProvider.setUId(user.getId() + "");
        MyApplication.mPreferenceProvider.setToken(user.getUser_token());
        user.setUser_id(user.getId());
        LoginCheckUtils.saveUserInfo(user);
        return user;
    }

    /**
     * A paid recharge of the rule (1 = 60 coins, 2 = 320, 3 = VIP): ordered as RechargeActivity orders, marked paid
     * as the payment service's notice would.
     */
    public static void recharge(UserInfoBean user, int rule) throws Exception {
        String order = post(NetUrlUtils.RECHARGE, user.getUser_token(), "order_type", "1", "pay_type", "alipay", "product_id", String.valueOf(rule));
        TestServers.api().markPaid(JSONUtils.getNoteJson(order, "order_sn"));
    }

    /** Taps a view of the screen and runs what the tap posted. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** One form POST as BaseOkHttpClient sends it; the envelope's data, or an AssertionError with its msg. */
    public static String post(String url, String token, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (token != null) {
            request.header(BaseOkHttpClient.TOKEN_HEADER, token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 1) {
                throw new AssertionError(envelope.get("msg").getAsString());
            }
            return JSONUtils.asString(envelope.get("data"));
        }
    }
}
