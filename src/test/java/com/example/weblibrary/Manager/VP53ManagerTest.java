/*
 * End-to-end Robolectric tests of the chat library, driven through VP53Manager against a
 * ChatServer started for each test. setUp points chat.httpurl, AppConfig.baseUrl and
 * chat.socketurl at that server, clears FileProvider's cached roots and initialises the SDK.
 * tearDown disconnects the login session, stops the server, and resets each static singleton and
 * flag the tests touch. Tests build on login and openChat, and await polls a condition while
 * running the main looper for up to about ten seconds.
 */
package com.example.weblibrary.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.example.chatserver.ChatServer;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFFileDownloadActivity;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.ChatExchange.JSAndroid;
import com.example.weblibrary.SocketAndService.SocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.core.model.WebBridge;
import app.core.util.DownloadManager;
import app.socket.LoginSession;

/**
 * The chat library's jobs through VP53Manager, as the app calls it, against the stand-in servers.
 * Robolectric's WebView runs no script: the test calls the page's bridge as the page would and reads
 * the scripts loaded into the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VP53ManagerTest {
    /**
     * Login callback results in arrival order; errors are stored with an "error " prefix.
     */
    private final List<String> logins = new ArrayList<>();
    private Application app;
    private ChatServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ChatServer.start();
        server.trustInThisProcess();
        // AppConfig read chat.httpurl when it was first loaded, maybe by an earlier test
        System.setProperty("chat.httpurl", server.httpUrl());
        AppConfig.baseUrl = server.httpUrl();
        System.setProperty("chat.socketurl", server.socketUrl());
        // FileProvider keeps the roots it resolved, under an earlier test's data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        VP53Manager.getInstance().initSDK("app1", "key1", false, app, new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitError(String result) {
            }
        });
    }

    @After
    public void tearDown() {
        // Statics outlive a single test, so every flag and singleton set during the test is reset.
        AppConfig.isLogin = false;
        LoginSession.getInstance().disconnect();
        server.stop();
        VP53Manager.instance = null;
        WebBridge.listener = null;
        DownloadManager.instance = null;
        AppConfig.webView = null;
        AppConfig.isWebViewReady = false;
        AppConfig.isReady = false;
        AppConfig.socketConnected = false;
    }

    @Test
    public void loginRegistersAVisitorAndTheSocketConnects() throws Exception {
        // The first login gets visitor id 1001. The id appears in the callback and in the server's
        // visitor list, and the page receives connectSuccess with visitorId 1001 and
        // groupCompanyId 1.
        login();

        assertEquals(List.of("1001"), logins);
        assertEquals(List.of("1001"), server.visitors());
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:sdkSocket.connectSuccess({"));
        assertTrue(script, script.contains("\"visitorId\":\"1001\",\"groupCompanyId\":\"1\""));
    }

    @Test
    public void aRefusedRegistrationIsRetried() throws Exception {
        // The server refuses one registration. The test waits until login is flagged and retryTask
        // is queued on the manager's handler, and no visitor is registered yet.
        server.refuse(1);
        VP53Manager.getInstance().loginService("", loginCallback());
        shadowOf(AppConfig.webView).getWebViewClient().onPageFinished(AppConfig.webView, AppConfig.sdkPagePath);
        await(() -> AppConfig.isLogin && VP53Manager.getInstance().businessTask.handler.hasCallbacks(
                VP53Manager.getInstance().businessTask.retryTask));
        assertTrue(server.visitors().isEmpty());

        // Three seconds of looper time let the queued retry run, and this time registration
        // succeeds with visitor 1001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> !logins.isEmpty());
        assertEquals(List.of("1001"), logins);
    }

    @Test
    public void theHostHearsOfNewMessagesAndClearedUnreadCounts() throws Exception {
        login();
        List<String> heard = new ArrayList<>();
        // Registering a message callback for visitor 1001 sends sdkSocket.talkinfo(1001) to the
        // page.
        VP53Manager.getInstance().registerMessageCallback("1001", new MessageCallback() {
            @Override
            public void onNewMessage(String message) {
                heard.add("new " + message);
            }

            @Override
            public void onUnreadMessageClear(String info) {
                heard.add("clear " + info);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdkSocket.talkinfo(1001)", lastScript());

        // The page's JavaScript interface, registered under the name Android, is called directly,
        // as the page script would call it.
        JSAndroid page = (JSAndroid) shadowOf(AppConfig.webView).getJavascriptInterface("Android");
        page.talkInfo("{\"visitorId\":\"1001\",\"unread\":1}");
        page.clearUnreadNum("1001");
        shadowOf(Looper.getMainLooper()).idle();
        // talkInfo reaches onNewMessage with the JSON text unchanged, and clearUnreadNum reaches
        // onUnreadMessageClear with the id, in call order.
        assertEquals(List.of("new {\"visitorId\":\"1001\",\"unread\":1}", "clear 1001"), heard);
    }

    @Test
    public void quittingClosesTheChatOnceThePageAgrees() throws Exception {
        login();
        List<String> quits = new ArrayList<>();
        // quitService only asks the page with sdkSocket.quitService(); the callback fires once the
        // page answers through getQuitState.
        VP53Manager.getInstance().quitService(new ServiceCallback() {
            @Override
            public void onQuitSuccess() {
                quits.add("ok");
            }

            @Override
            public void onQuitFailed() {
                quits.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Kept in a local because a successful quit sets AppConfig.webView to null.
        WebView webView = AppConfig.webView;
        assertEquals("javascript:sdkSocket.quitService()", shadowOf(webView).getLastLoadedUrl());

        ((JSAndroid) shadowOf(webView).getJavascriptInterface("Android")).getQuitState("{\"code\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer with code 1 runs onQuitSuccess and clears the WebView, the login session
        // instance and the socket-connected flag.
        assertEquals(List.of("ok"), quits);
        assertEquals(null, AppConfig.webView);
        assertEquals(null, LoginSession.instance);
        assertFalse(AppConfig.socketConnected);
    }

    @Test
    public void aMessageThePageSendsReachesTheServer() throws Exception {
        login();

        ((JSAndroid) shadowOf(AppConfig.webView).getJavascriptInterface("Android")).emitMsg("{\"version\":1,"
                + "\"packageType\":1,\"packageId\":\"1001-1\",\"clientId\":\"1001\",\"body\":[{\"cmd\":\"MSG\",\"content\":\"你好\"}]}");
        // emitMsg sends the page's packet over the socket. The server records clientId and the
        // body, with the body as the JSON array text.
        await(() -> !server.received().isEmpty());

        assertEquals("[{\"cmd\":\"MSG\",\"content\":\"你好\"}]", server.received().get(0).get("body"));
        assertEquals("1001", server.received().get(0).get("clientId"));
    }

    @Test
    public void theAdviserNamesTheChatAndTheirMessageReachesThePage() throws Exception {
        KFChatActivity chat = openChat();

        // Assigning an adviser sets the chat title to the adviser's name and stores the name in
        // the activity's prefs under the chat arg a1.
        server.assignAdviser("小李");
        await(() -> "小李".equals(chat.titleView.getText().toString()));
        assertEquals("小李", chat.prefs.getString("a1", null));
        server.adviserSay("您好，请问有什么可以帮您？");
        // The adviser's reply reaches the page inside a receiveMsg script. The body is an escaped
        // JSON string there, hence the backslashes in the cmd check.
        await(() -> lastScript().contains("您好，请问有什么可以帮您？"));

        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:sdkSocket.receiveMsg([{"));
        assertTrue(script, script.contains("\\\"cmd\\\":\\\"MSG\\\""));
    }

    @Test
    public void aFileSentInTheChatIsDownloadedAndOpened() throws Exception {
        openChat();
        // sendFile pushes a file message and returns its download URL; the test waits for the page
        // script that carries the file name.
        String url = server.sendFile("refund.txt", "退款须知".getBytes(StandardCharsets.UTF_8));
        await(() -> lastScript().contains("refund.txt"));

        // the link stays in the WebView, which fetches it and reports a download
        WebView webView = AppConfig.webView;
        // shouldOverrideUrlLoading returns false, so the link stays in the WebView. Robolectric
        // fetches nothing, so the test reads the response headers itself and calls the download
        // listener as the WebView would.
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        DownloadListener listener = shadowOf(webView).getDownloadListener();
        listener.onDownloadStart(url, "", conn.getHeaderField("Content-Disposition"), conn.getContentType(), conn.getContentLengthLong());
        conn.disconnect();

        KFFileDownloadActivity download = startedDownloadActivity();
        assertEquals("refund.txt", download.nameView.getText().toString());
        // The storage permission is granted before the first click starts the fetch. The button
        // turns to 打开 once the file is saved at localPath with the bytes that were sent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.btn.performClick();
        await(() -> "打开".equals(download.btn.getText().toString()));
        assertEquals("退款须知", new String(Files.readAllBytes(new File(download.localPath).toPath()), StandardCharsets.UTF_8));

        // A second click, now on the 打开 label, opens the saved file.
        download.btn.performClick();
        assertOpened(download);
    }

    @Test
    public void aFileAlreadyOnDiskIsOpenedWithoutFetchingIt() throws Exception {
        openChat();
        String url = server.sendFile("prices.txt", "12345".getBytes(StandardCharsets.UTF_8));
        // A file of the same name already sits in the cache's Helpdesk_SDK/FileReceive folder,
        // with content different from the server's.
        File kept = new File(app.getCacheDir(), "Helpdesk_SDK/FileReceive/prices.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "abcde".getBytes(StandardCharsets.UTF_8));

        shadowOf(AppConfig.webView).getDownloadListener().onDownloadStart(url, "", "attachment; filename=prices.txt", "", 5);
        KFFileDownloadActivity download = startedDownloadActivity();
        Button btn = download.btn;
        // The download screen finds the local file and offers 打开 straight away.
        assertEquals("打开", btn.getText().toString());
        btn.performClick();

        assertOpened(download);
        // No download was queued and the local content is unchanged, which shows the server copy
        // was not fetched.
        assertTrue(DownloadManager.getInstance().downloading.isEmpty());
        assertEquals("abcde", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileTheServerNoLongerHoldsIsNotReportedAsDownloaded() throws Exception {
        openChat();
        // The id at the end of the URL is replaced with 99, an id the server does not hold.
        String url = server.sendFile("old.txt", "旧".getBytes(StandardCharsets.UTF_8)).replaceFirst("id=\\d+$", "id=99");

        shadowOf(AppConfig.webView).getDownloadListener().onDownloadStart(url, "", "attachment; filename=old.txt", "", 3);
        KFFileDownloadActivity download = startedDownloadActivity();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.btn.performClick();
        // After the failed fetch the button must reach 重新下载, not the 打开 label that follows a
        // completed download.
        await(() -> "重新下载".equals(download.btn.getText().toString()));
    }

    /**
     * The same recording callback serves every login, so tests read outcomes from logins.
     */
    private LoginCallback loginCallback() {
        return new LoginCallback() {
            @Override
            public void onLoginSuccess(String result) {
                logins.add(result);
            }

            @Override
            public void onLoginError(String result) {
                logins.add("error " + result);
            }
        };
    }

    /** loginService, the page loads, the visitor registers and the socket service connects. */
    private void login() throws Exception {
        VP53Manager.getInstance().loginService("", loginCallback());
        // Robolectric runs no page, so onPageFinished is called by hand with the SDK page path to
        // let login continue.
        shadowOf(AppConfig.webView).getWebViewClient().onPageFinished(AppConfig.webView, AppConfig.sdkPagePath);
        await(() -> !logins.isEmpty());
        // loginService asks for SocketService to be started. Robolectric only records that
        // request, so the test builds the service and delivers startCommand itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        await(() -> lastScript().startsWith("javascript:sdkSocket.connectSuccess"));
    }

    /** Logs in and opens the chat screen from an activity, as the help centre does. */
    private KFChatActivity openChat() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startChatActivity tells the page which chat is open with inTalkPage(a1,1,'') and starts
        // KFChatActivity from the host. The recorded intent is then built into a real activity.
        VP53Manager.getInstance().startChatActivity("a1", "1", "", host, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdkSocket.inTalkPage(a1,1,'')", lastScript());
        return Robolectric.buildActivity(KFChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private KFFileDownloadActivity startedDownloadActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(KFFileDownloadActivity.class, intent).setup().get();
    }

    private void assertOpened(KFFileDownloadActivity download) {
        // The file opens through an ACTION_VIEW intent on a content URI, typed text/plain.
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    private static String lastScript() {
        // Empty text when nothing has been loaded yet, so callers can use startsWith or contains
        // without a null check.
        String url = shadowOf(AppConfig.webView).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds, so
        // work on other threads and callbacks they post can finish. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
