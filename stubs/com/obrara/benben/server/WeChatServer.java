/*
 * Stand-in for WeChat's sign-in service (a sign-in service, not rebuilt), whose code exchange
 * WXLoginActivity calls: GET /sns/oauth2/access_token on 127.0.0.1 answers an openid and a unionid made
 * from the given code, and WeChat's error form {"errcode":40029,...} for an empty code. Start it with
 * WeChatServer.start() and point the app at url() through the system property wechat.apiurl.
 */
package com.obrara.benben.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeChatServer {
    private HttpServer http;

    /** Starts the service on a free 127.0.0.1 port. */
    public static WeChatServer start() throws IOException {
        WeChatServer s = new WeChatServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/sns/oauth2/access_token", WeChatServer::accessToken);
        s.http.start();
        return s;
    }

    /** What wechat.apiurl is set to: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static void accessToken(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        ApiServer.form(query, ex.getRequestURI().getRawQuery());
        String code = query.getOrDefault("code", "");
        JsonObject answer = new JsonObject();
        if (code.isEmpty()) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        } else {
            answer.addProperty("openid", "openid-" + code);
            answer.addProperty("unionid", "unionid-" + code);
        }
        ApiServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
