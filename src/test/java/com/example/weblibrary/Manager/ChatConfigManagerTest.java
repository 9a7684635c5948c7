/*
 * Tests that ChatConfigManager's styling reaches the SDK page only after the page has loaded.
 * reset runs before and after the test, clearing the WebView, the ready flag and the manager
 * singleton. The test sets four values through VP53Manager, calls apply, and sees no script after
 * 500 ms. It then reports the page finished through CustomWebViewClient and parses the JSON
 * argument of the SdkList.chatConfig script.
 */
package com.example.weblibrary.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.config.AppConfig;
import app.core.webview.CustomWebViewClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatConfigManagerTest {

    @Before
    @After
    public void reset() {
        AppConfig.webView = null;
        AppConfig.isWebViewReady = false;
        ChatConfigManager.instance = null;
    }

    /**
     * The styling calls reach the page as SdkList.chatConfig with ChatConfig's keys, colours as
     * RRGGBB without alpha; a call made before the SDK page has loaded waits for it.
     */
    @Test
    public void applyWaitsForThePageThenSendsTheStylingAsChatConfigJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.webView = new WebView(app);

        // reached through VP53Manager, as HelpCenterActivity does
        VP53Manager.getInstance().getChatConfigManager()
                .setRightChatBubbleBackgroundColor(0xFF3A7BFF)
                .setRightChatTextColor(0xFFFFFFFF)
                .setLeftChatBubbleRadius(5.0)
                .setRefreshingHeaderText("下拉刷新")
                .apply();
        // Half a second of main-looper time with the page not yet loaded must produce no script.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(AppConfig.webView).getLastLoadedUrl());

        // the SDK page finishes loading: the flag the page scripts wait on is set
        new CustomWebViewClient(app, null).onPageFinished(AppConfig.webView, AppConfig.sdkPagePath);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        String script = shadowOf(AppConfig.webView).getLastLoadedUrl();
        String prefix = "javascript:SdkList.chatConfig(";
        assertEquals(prefix, script.substring(0, prefix.length()));
        // Cuts off the prefix and the closing parenthesis, leaving the JSON object text.
        JSONObject config = new JSONObject(script.substring(prefix.length(), script.length() - 1));
        // 0xFF3A7BFF arrives as 3A7BFF, the alpha byte dropped and six hex digits left; 0xFFFFFFFF
        // likewise arrives as FFFFFF.
        assertEquals("3A7BFF", config.getString("rightChatBubbleBackgroundColor"));
        assertEquals("FFFFFF", config.getString("rightChatTextColor"));
        // getString reads the radius given as the double 5.0 as "5.0".
        assertEquals("5.0", config.getString("leftChatBubbleRadius"));
        assertEquals("下拉刷新", config.getString("refreshingHeaderText"));
        // Exactly the four keys that were set: options never set are left out of the object.
        assertEquals(4, config.length());
    }

}
