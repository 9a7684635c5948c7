package com.obrara.benben.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Registers, logs in and reads the user back through HTTP, as BaseOkHttpClient sends and reads. */
public class ApiServerTest {
    private ApiServer server;

    @Before
    public void setUp() throws IOException {
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String pathId, String token, String... kv) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("user-token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void registerLogInAndReadTheUser() throws IOException {
        String mobile = "13800000001";
        post("5b5bdc44796e8", null, "mobile", mobile, "type", "1");
        String code = server.code(mobile);
        JsonObject wrong = post("5cad9f63e4f94", null, "mobile", mobile, "code", code.equals("000000") ? "111111" : "000000", "type", "1", "password", "secret1");
        assertEquals(0, wrong.get("code").getAsInt());
        assertEquals("验证码错误", wrong.get("msg").getAsString());
        assertEquals(1, post("5cad9f63e4f94", null, "mobile", mobile, "code", code, "type", "1", "password", "secret1").get("code").getAsInt());

        assertEquals("密码错误", post("5c78dbfd977cf", null, "mobile", mobile, "password", "nope").get("msg").getAsString());
        JsonObject login = post("5c78dbfd977cf", null, "mobile", mobile, "password", "secret1");
        assertEquals("请完善信息", login.get("msg").getAsString());
        String id = login.get("data").getAsString();

        JsonObject done = post("5f6ab28fef3bd", null, "id", id, "nickName", "小明", "gender", "1", "birthday", "1995-06-01",
                "purpose", "交友", "longitude", "116.4", "latitude", "39.9");
        JsonObject user = done.getAsJsonObject("data").getAsJsonObject("userinfo");
        String token = user.get("user_token").getAsString();

        JsonObject again = post("5c78dbfd977cf", null, "mobile", mobile, "password", "secret1").getAsJsonObject("data").getAsJsonObject("userinfo");
        assertNotEquals(token, again.get("user_token").getAsString());
        token = again.get("user_token").getAsString();

        JsonObject read = post("5c78c4772da97", token, "user_id", id).getAsJsonObject("data");
        assertEquals("小明", read.get("user_nickname").getAsString());
        assertEquals(1, read.get("sex").getAsInt());
        assertEquals(mobile, read.get("mobile").getAsString());
        assertEquals(-1, post("5c78c4772da97", null).get("code").getAsInt());
    }

    /** Logs a new user in by phone code and completes the profile; returns {id, token}. */
    private String[] newUser(String mobile, String sex) throws IOException {
        post("5b5bdc44796e8", null, "mobile", mobile, "type", "3");
        String id = post("5c78dca45ebc1", null, "mobile", mobile, "code", server.code(mobile)).get("data").getAsString();
        JsonObject user = post("5f6ab28fef3bd", null, "id", id, "nickName", "u" + mobile, "gender", sex, "birthday", "1995-06-01")
                .getAsJsonObject("data").getAsJsonObject("userinfo");
        return new String[]{id, user.get("user_token").getAsString()};
    }

    private int coins(String token) throws IOException {
        return post("5cc45274d6be9", token).getAsJsonObject("data").get("money").getAsInt();
    }

    @Test
    public void aCallIsBilledOnceByTheStartedMinuteFromTheMansSide() throws IOException {
        String[] man = newUser("13800000002", "1"), woman = newUser("13800000003", "0");
        String order = post("5d784b976769e", man[1], "order_type", "1", "pay_type", "alipay", "product_id", "2")
                .getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(0, coins(man[1]));
        server.markPaid(order);
        int before = coins(man[1]);
        String manCall = post("5fae425776db5", man[1], "other_uid", woman[0], "type", "audio").getAsJsonObject("data").get("call_no").getAsString();
        String womanCall = post("5fae425776db5", woman[1], "other_uid", man[0], "type", "audio").getAsJsonObject("data").get("call_no").getAsString();

        assertEquals("20", post("5f6dc5cad62b5", man[1], "call_no", manCall, "other_uid", woman[0], "duration", "61")
                .getAsJsonObject("data").get("money").getAsString());
        post("5f6dc5cad62b5", man[1], "call_no", manCall, "other_uid", woman[0], "duration", "62");
        post("5f6dc5cad62b5", woman[1], "call_no", womanCall, "other_uid", man[0], "duration", "62");
        assertEquals(before - 20, coins(man[1]));
        assertEquals("20", post("5f6d907625d54", woman[1]).getAsJsonObject("data").get("diamond").getAsString());
    }
}
