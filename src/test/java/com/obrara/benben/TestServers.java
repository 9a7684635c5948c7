package com.obrara.benben;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.chatserver.ChatServer;
import com.hyphenate.chat.ImPeer;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.server.WeChatServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;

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
        ImPeer.newProcess();
        if (api == null) {
            api = ApiServer.start();
            System.setProperty("benben.baseurl", api.baseUrl());
            System.setProperty("benben.socketurl", api.socketUrl());
            System.setProperty("wechat.apiurl", WeChatServer.start().url());
            chat = ChatServer.start();
            System.setProperty("chat.httpurl", chat.httpUrl());
            System.setProperty("chat.socketurl", chat.socketUrl());
            chat.trustInThisProcess();
        }
        return api;
    }

    /** Idles the main looper until the condition holds (answers arrive on okhttp's threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As idleUntil, letting the clock run so that animations, such as a refresh layout's, go on. */
    public static void idleFramesUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 200 frames");
        }
    }

    /** The first view of the type in the tree, depth first (the root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The chat servers' stand-in, pointed at and trusted again: AppConfig read chat.httpurl when it was first loaded,
     * maybe in another sandbox, and a test with its own ChatServer trusts that one instead.
     */
    public static synchronized ChatServer chat() throws Exception {
        api();
        chat.trustInThisProcess();
        AppConfig.baseUrl = chat.httpUrl();
        return chat;
    }
}
