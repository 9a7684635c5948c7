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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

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
        String code = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("code=")) code = URLDecoder.decode(pair.substring(5), "UTF-8");
        }
        JsonObject answer = new JsonObject();
        if (code.isEmpty()) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        } else {
            answer.addProperty("openid", "openid-" + code);
            answer.addProperty("unionid", "unionid-" + code);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
