package com.obrara.benben;

import com.example.chatserver.ChatServer;
import com.obrara.benben.server.ApiServer;

/**
 * The stand-in servers for the start runner and the tests: started once per Robolectric sandbox, on 127.0.0.1,
 * and the app pointed at them through its settings. Call {@link #api()} before anything reads NetUrlUtils.
 */
public final class TestServers {
    private static ApiServer api;
    private static ChatServer chat;

    private TestServers() {
    }

    public static synchronized ApiServer api() throws Exception {
        if (api == null) {
            api = ApiServer.start();
            System.setProperty("benben.baseurl", api.baseUrl());
            System.setProperty("benben.socketurl", api.socketUrl());
            chat = ChatServer.start();
            System.setProperty("chat.httpurl", chat.httpUrl());
            System.setProperty("chat.socketurl", chat.socketUrl());
            chat.trustInThisProcess();
        }
        return api;
    }

    public static synchronized ChatServer chat() throws Exception {
        api();
        return chat;
    }
}
