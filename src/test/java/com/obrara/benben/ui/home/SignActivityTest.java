package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Daily sign-in: the button signs once a day and the popup shows the reward the server credited. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private ApiServer server;
    private String token;

    private JsonObject post(String pathId, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("user-token", token);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void signsOnceAndShowsTheReward() throws Exception {
        server = TestServers.api();
        String mobile = "13800000077";
        post("5b5bdc44796e8", "mobile", mobile, "type", "1");
        post("5cad9f63e4f94", "mobile", mobile, "code", server.code(mobile), "type", "1", "password", "secret1");
        String id = post("5c78dbfd977cf", "mobile", mobile, "password", "secret1").get("data").getAsString();
        JsonObject user = post("5f6ab28fef3bd", "id", id, "nickName", "小明", "gender", "1", "birthday", "1995-06-01",
                "purpose", "交友", "longitude", "116.4", "latitude", "39.9").getAsJsonObject("data").getAsJsonObject("userinfo");
        MyApplication.mPreferenceProvider.setUId(id);
        token = user.get("user_token").getAsString();
        MyApplication.mPreferenceProvider.setToken(token);

        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView tvSign = activity.findViewById(R.id.tv_sign);
        waitFor(() -> "立即签到".contentEquals(tvSign.getText()));
        assertEquals("签到", ((TextView) activity.findViewById(R.id.center_title)).getText().toString());

        tvSign.performClick();
        waitFor(() -> "已签到".contentEquals(tvSign.getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_ge)).getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        int reward = post("5d78c19d31461").getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject().get("score").getAsInt();
        assertEquals("恭喜获得" + reward + "金币", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }
}
