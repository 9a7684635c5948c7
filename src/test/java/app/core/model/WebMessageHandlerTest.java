/*
 * Robolectric tests of how the chat screen's title follows socket messages. setUp initialises
 * VP53Manager, chooses the white title theme with elevation 3, installs a WebView marked ready in
 * AppConfig, and opens KFChatActivity with arg a1; tearDown restores each of those statics.
 * receive pushes a message body through WebBridge.sendReceiveMsg, runs the main looper, and checks
 * that the page got the packet as a sdkSocket.receiveMsg script. Each test then reads the title.
 */
package app.core.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Bean.TitleTheme;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.Manager.VP53Manager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.config.AppConfig;

/**
 * A socket message naming the adviser becomes the chat screen's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebMessageHandlerTest {
    private ActivityController<KFChatActivity> controller;
    private KFChatActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        VP53Manager.getInstance().initSDK("app1", "key1", false, app, new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitError(String result) {
            }
        });
        // The styling is set before the activity is built, so the first test sees it applied when
        // the screen is created.
        VP53Manager.getInstance().getChatConfigManager().setTitleTheme(TitleTheme.white).setTitleElevationHeight(3);
        AppConfig.webView = new WebView(app);
        AppConfig.isWebViewReady = true;
        Intent intent = new Intent(app, KFChatActivity.class).putExtra("arg", "a1");
        controller = Robolectric.buildActivity(KFChatActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        AppConfig.webView = null;
        AppConfig.isWebViewReady = false;
        // These statics are shared across tests, so they are reset here to give the next test a
        // fresh manager and the default theme and elevation.
        VP53Manager.instance = null;
        AppConfig.titleTheme = TitleTheme.black;
        AppConfig.titleElevationHeight = 1;
    }

    @Test
    public void theChatScreenOpensWithTheDefaultTitleAndTheChosenStyling() {
        // Before any message arrives, the title is the default text "客服".
        assertEquals("客服", activity.titleView.getText().toString());
        Toolbar toolbar = activity.findViewById(activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName()));
        assertEquals(3f, toolbar.getElevation(), 0f);
        // the white theme: white title text on the plain layout
        assertEquals(0xFFFFFFFF, activity.titleView.getCurrentTextColor());
    }

    @Test
    public void aLeftQueueWithoutNicknameNamesTheChatByTheCompany() throws Exception {
        // The body is a JSON array. A null element ahead of the CQST object and an empty nickname
        // still give companyName as the title.
        receive("[null,{\"cmd\":\"CQST\",\"nickname\":\"\",\"companyName\":\"笨笨\"}]");

        assertEquals("笨笨", activity.titleView.getText().toString());
    }

    @Test
    public void anAdviserWithANullNicknameNamesTheChatByTheCompany() throws Exception {
        // SLNK with a JSON null nickname also falls back to companyName.
        receive("[{\"cmd\":\"SLNK\",\"nickname\":null,\"companyName\":\"笨笨\"}]");

        assertEquals("笨笨", activity.titleView.getText().toString());
    }

    @Test
    public void otherCommandsLeaveTheTitle() throws Exception {
        // A MSG command leaves the default title even though it carries a nickname.
        receive("[{\"cmd\":\"MSG\",\"nickname\":\"小王\"}]");

        assertEquals("客服", activity.titleView.getText().toString());
    }

    private void receive(String body) throws Exception {
        // packageType 1, with the body as a string; idling the main looper lets posted main-thread
        // work, such as the title change, run before the asserts.
        WebBridge.getInstance().sendReceiveMsg(new JSONObject().put("packageType", 1).put("body", body));
        shadowOf(Looper.getMainLooper()).idle();
        // the message itself is handed to the page
        assertEquals("javascript:sdkSocket.receiveMsg([{\"packageType\":1,\"body\":" + JSONObject.quote(body) + "}])",
                shadowOf(AppConfig.webView).getLastLoadedUrl());
    }
}
