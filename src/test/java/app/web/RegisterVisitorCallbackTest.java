/*
 * Tests how RegisterVisitorCallback handles a reply it cannot parse once retries have run up.
 * setUp initialises VP53Manager, takes its WebChatManager, and starts loginService with a callback
 * that records results. tearDown resets the login flag, the manager singleton and the WebView.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.Manager.VP53Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterVisitorCallbackTest {
    private final List<String> logins = new ArrayList<>();
    private Application app;
    private WebChatManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VP53Manager.getInstance().initSDK("app1", "key1", false, app, new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitError(String result) {
            }
        });
        manager = VP53Manager.getInstance().businessTask;
        VP53Manager.getInstance().loginService("old", new LoginCallback() {
            @Override
            public void onLoginSuccess(String result) {
                logins.add(result);
            }

            @Override
            public void onLoginError(String result) {
                logins.add("error " + result);
            }
        });
        // isReady is cleared after login starts and before the looper runs, so the test can show
        // that the bad reply does not set it.
        AppConfig.isReady = false;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppConfig.isLogin = false;
        VP53Manager.instance = null;
        AppConfig.webView = null;
    }

    @Test
    public void aMalformedReplyAfterFiveRetriesWaitsTenSeconds() {
        // With retryCount at 5, a raw error text given as the reply queues retryTask 10 seconds
        // ahead, reports no login result, and leaves isReady false.
        manager.retryCount = 5;
        new RegisterVisitorCallback(manager).onRegisterResponse("IOException: connect timed out");

        assertEquals(Duration.ofSeconds(10), nextRetryDelay());
        assertTrue(logins.isEmpty());
        assertFalse(AppConfig.isReady);
    }

    private Duration nextRetryDelay() {
        assertTrue(manager.handler.hasCallbacks(manager.retryTask));
        // hasCallbacks first confirms that retryTask is queued on manager.handler. The delay is
        // then the main looper's next scheduled task time minus the current uptime.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis()));
    }
}
