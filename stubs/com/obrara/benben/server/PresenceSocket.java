/*
 * Stand-in for the app server's presence websocket (MyApplication.webSocketClient()): a loopback
 * Java-WebSocket server that keeps who is online and in which call room. A connection names its user
 * by the token in its user-token header (as BaseOkHttpClient sends it), by the token or user_id query
 * parameter of its URL, or by the user_id/token of a message; messages
 * are the JSON of SocketMessageRequestBean: "entry" (room_id), "exit"/"leave_group", "logout".
 */
package com.obrara.benben.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class PresenceSocket extends WebSocketServer {
    private final ApiServer api;
    private final Map<WebSocket, ApiServer.User> who = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PresenceSocket(ApiServer api) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.api = api;
        setReuseAddr(true);
        setDaemon(true);
    }

    static PresenceSocket open(ApiServer api) {
        PresenceSocket s = new PresenceSocket(api);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("presence socket did not start");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    Set<Integer> online() {
        Set<Integer> ids = ConcurrentHashMap.newKeySet();
        who.values().forEach(u -> ids.add(u.id));
        return ids;
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private ApiServer.User user(String token, String userId) {
        if (token != null && api.tokens.containsKey(token)) return api.tokens.get(token);
        try {
            return userId == null ? null : api.users.get(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void bind(WebSocket conn, ApiServer.User u) {
        if (u == null) return;
        who.put(conn, u);
        u.online = 1;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = new HashMap<>();
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        String token = handshake.getFieldValue("user-token");
        bind(conn, user(token.isEmpty() ? q.get("token") : token, q.getOrDefault("user_id", q.get("uid"))));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m;
        try {
            m = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!who.containsKey(conn)) bind(conn, user(str(m, "token"), str(m, "user_id")));
        ApiServer.User u = who.get(conn);
        if (u == null) return;
        switch (String.valueOf(str(m, "type"))) {
            case "entry":
                u.room = str(m, "room_id");
                break;
            case "exit":
            case "leave_group":
                u.room = null;
                break;
            case "logout":
                who.remove(conn);
                u.online = 2;
                u.room = null;
                conn.close();
                break;
            default:
                break;
        }
    }

    private static String str(JsonObject m, String k) {
        return m.has(k) && !m.get(k).isJsonNull() ? m.get(k).getAsString() : null;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        ApiServer.User u = who.remove(conn);
        if (u != null && !who.containsValue(u)) {
            u.online = 2;
            u.room = null;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
