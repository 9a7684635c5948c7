/*
 * Drives the customer-service chat from HelpCenterActivity into KFChatActivity under Robolectric,
 * with the test acting as the page because the WebView runs no script. Each test first reaches a
 * logged-in state through loggedIn: the SDK page finishes loading, a visitor id is stored,
 * SocketService is started by hand and a connectSuccess script is loaded. The tests then check the
 * scripts the app loads into the shared AppConfig.webView, the chat screen, every way out of the
 * file chooser and how links are handled. await pumps the main looper one task at a time and
 * records each newly loaded javascript: URL in scripts, which the assertions then search. picked
 * collects what the chrome client hands back for a file input, and tearDown resets the static
 * login, WebView and bridge state so each test starts fresh.
 */
package com.obrara.benben.ui.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.example.chatserver.ChatServer;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFWebViewActivity;
import com.example.weblibrary.Manager.VP53Manager;
import com.example.weblibrary.SocketAndService.SocketService;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.core.model.WebBridge;
import app.socket.LoginSession;

/**
 * The customer-service chat from the help centre (HelpCenterActivity), against the chat servers' stand-in.
 * Robolectric's WebView runs no script: the test plays the page (its bridge, its file chooser, its links) and reads
 * the scripts loaded into the WebView. Fetching and opening a file sent in the chat: VP53ManagerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterChatTest {
    /**
     * Every javascript: URL seen as the WebView's last loaded URL while await ran, in order. An
     * immediate repeat is dropped, so a script loaded twice in a row is recorded once.
     */
    private final List<String> scripts = new ArrayList<>();
    /**
     * One entry per call of the file-chooser callback that choose passes in; a null entry means
     * the page was told that no file was picked.
     */
    private final List<Uri[]> picked = new ArrayList<>();
    private Application app;
    private ChatServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh chat server for each test; visitors() and assignAdviser are read and driven
        // through it below.
        server = TestServers.chat();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it resolved, under an earlier test's data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is opened by reflection and read with
        // get(null); without clearing it, photo Uris would resolve against an earlier test's
        // folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // These statics outlive a test in the same JVM, so every flag and singleton the chat sets
        // is cleared and the socket is disconnected before the next test builds its own WebView.
        AppConfig.isLogin = false;
        LoginSession.getInstance().disconnect();
        VP53Manager.instance = null;
        WebBridge.listener = null;
        AppConfig.webView = null;
        AppConfig.isWebViewReady = false;
        AppConfig.isReady = false;
        AppConfig.socketConnected = false;
    }

    @Test
    public void theHelpCentreSetsTheChatGoingAndQuitsItWhenItCloses() throws Exception {
        // setup() creates, starts and resumes the activity; loggedIn then plays the page load that
        // the WebView cannot do itself.
        ActivityController<HelpCenterActivity> controller = Robolectric.buildActivity(HelpCenterActivity.class).setup();
        loggedIn();

        // The newest visitor on the server is the one this login registered, and it must equal the
        // id the app saved in preferences.
        List<String> visitors = server.visitors();
        String id = visitors.get(visitors.size() - 1);
        assertEquals(id, MyApplication.mPreferenceProvider.getVisitorId());
        // Takes the first chatConfig script; if none is found, the failure message lists every
        // script that was loaded.
        String config = scripts.stream().filter(s -> s.startsWith("javascript:SdkList.chatConfig(")).findFirst()
                .orElseThrow(() -> new AssertionError(scripts));
        // The argument is the text between the first '(' and the last character, parsed as JSON;
        // "javascript:SdkList.chatConfig({...})" yields "{...}".
        assertEquals("3F7CFF", new JSONObject(config.substring(config.indexOf('(') + 1, config.length() - 1))
                .getString("rightChatBubbleBackgroundColor"));
        // the help centre hears of messages for the visitor that login returned
        assertTrue(scripts.toString(), scripts.contains("javascript:sdkSocket.talkinfo(" + id + ")"));
        // At this point the last script must carry the visitor id as a quoted JSON string.
        assertTrue(last(), last().contains("\"visitorId\":\"" + id + "\""));

        // Destroying the help centre must end with the quit script and clear the login flag; await
        // keeps pumping until the quit script is the last one loaded.
        controller.destroy();
        await(() -> "javascript:sdkSocket.quitService()".equals(last()));
        assertEquals(false, AppConfig.isLogin);
    }

    @Test
    public void theChatRowOpensTheChatNamedAfterTheAdviser() throws Exception {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        loggedIn();

        // The row click both loads the inTalkPage script and starts the chat activity.
        help.findViewById(R.id.rl_mq).performClick();
        await(() -> last().startsWith("javascript:sdkSocket.inTalkPage("));
        // each argument a script literal: a bare word would be an undefined name to the page
        assertTrue(last(), last().matches("javascript:sdkSocket\\.inTalkPage\\(\\d+,1,''\\)"));
        // The chat is built from the very intent the help centre started, so it receives the same
        // extras.
        KFChatActivity chat = Robolectric.buildActivity(KFChatActivity.class, shadowOf(help).getNextStartedActivity())
                .setup().get();
        // The chat shows the shared WebView inside its ll_wv container instead of creating a
        // WebView of its own.
        assertSame(chat.findViewById(R.id.ll_wv), AppConfig.webView.getParent());
        assertEquals("客服", chat.titleView.getText().toString());

        // An adviser assigned on the server must reach the page and rename the title; await fails
        // after 10 s if it does not.
        server.assignAdviser("小周");
        await(() -> "小周".equals(chat.titleView.getText().toString()));
    }

    @Test
    public void anImageFromTheAlbumIsHandedToThePageOnceItMayReadIt() throws Exception {
        KFChatActivity chat = openChat();
        // A single-file input shows a dialog with two items.
        AlertDialog dialog = choose(WebChromeClient.FileChooserParams.MODE_OPEN);
        assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(shadowOf(dialog).getItems()));

        // The first item asks for READ_EXTERNAL_STORAGE with request code 257. Robolectric shows
        // no prompt, so the grant is set on the shadow application and the result is delivered by
        // hand.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(257, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.onRequestPermissionsResult(257, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        assertEquals("image/*", ((Intent) album.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        assertPickedFile(chat, album.intent, "content://media/external/images/media/7");
    }

    @Test
    public void aPhotoIsTakenIntoTheFileProviderAndHandedToThePage() throws Exception {
        KFChatActivity chat = openChat();
        // With the permissions granted beforehand, the second item starts the camera at once,
        // without any permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(choose(WebChromeClient.FileChooserParams.MODE_OPEN)).clickOnItem(1);

        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output Uri comes from the app's FileProvider under kf_external with a numeric .jpg
        // name, and the intent grants write access so the camera app can fill it.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obrara.benben.fileprovider", photo.getAuthority());
        assertTrue(photo.getPath(), photo.getPath().matches("/kf_external/\\d+\\.jpg"));
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // the camera app writes to the Uri it was given and returns no data
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Exactly one callback, carrying the output Uri itself rather than a copied file.
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[]{photo}, picked.get(0));
    }

    @Test
    public void aPhotoReturnedWithAnEmptyIntentIsStillHandedToThePage() throws Exception {
        KFChatActivity chat = openChat();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(choose(WebChromeClient.FileChooserParams.MODE_OPEN)).clickOnItem(1);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;

        // a camera app that writes to the Uri it was given and returns an intent without data
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The empty intent has no data, so the Uri handed to the page must still be EXTRA_OUTPUT.
        assertArrayEquals(new Uri[]{camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, picked.get(0));
    }

    @Test
    public void filesArePickedForThePageFromTheDocumentPicker() throws Exception {
        KFChatActivity chat = openChat();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Multiple selection shows no dialog: after reset the latest dialog is null, and the
        // document picker is started straight away.
        assertNull(choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));

        ShadowActivity.IntentForResult files = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, files.intent.getAction());
        assertEquals("*/*", files.intent.getType());
        assertPickedFile(chat, files.intent, "content://com.android.providers.downloads.documents/document/12");
    }

    /** Every way out without a file hands the page null once, or its chooser would stay blocked. */
    @Test
    public void aChooserLeftWithoutAFileGivesThePageNull() throws Exception {
        KFChatActivity chat = openChat();

        // First way out: the dialog is cancelled; idling the looper lets the cancel be handled
        // before picked is read.
        choose(WebChromeClient.FileChooserParams.MODE_OPEN).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertNull(picked.get(0));

        // Second way out: the storage permission is denied, which shows a toast and hands over a
        // second null.
        shadowOf(choose(WebChromeClient.FileChooserParams.MODE_OPEN)).clickOnItem(0);
        chat.onRequestPermissionsResult(257, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请去\"设置\"中开启本应用的媒体文件读取权限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, picked.size());
        assertNull(picked.get(1));

        // Third way out: the camera returns RESULT_CANCELED, which gives the third null.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(choose(WebChromeClient.FileChooserParams.MODE_OPEN)).clickOnItem(1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, picked.size());
        assertNull(picked.get(2));
    }

    @Test
    public void otherLinksOpenInTheInAppBrowser() throws Exception {
        openChat();
        WebView chatView = AppConfig.webView;
        String link = TestServers.api().baseUrl() + "help.html";
        // The chat WebView claims the link and does not load it; the link is opened in
        // KFWebViewActivity instead.
        assertTrue(shadowOf(chatView).getWebViewClient().shouldOverrideUrlLoading(chatView, link));
        assertNotEquals(link, shadowOf(chatView).getLastLoadedUrl());

        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(KFWebViewActivity.class.getName(), browse.getComponent().getClassName());
        // The browser built from that intent loads the link in its own WebView.
        KFWebViewActivity browser = Robolectric.buildActivity(KFWebViewActivity.class, browse).setup().get();
        assertEquals(link, shadowOf(browser.webView).getLastLoadedUrl());

        // a link on that page loads in the same browser
        String next = TestServers.api().baseUrl() + "faq.html";
        // Inside the browser, a link is loaded in place and no new activity is started.
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, next));
        assertEquals(next, shadowOf(browser.webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric fires no page callbacks, so start and finish are called by hand: the
        // progress view shows, then hides, and the title copies the WebView's title.
        shadowOf(browser.webView).getWebViewClient().onPageStarted(browser.webView, next, null);
        assertEquals(View.VISIBLE, browser.progressView.getVisibility());
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, next);
        assertEquals(View.GONE, browser.progressView.getVisibility());
        assertEquals(browser.webView.getTitle(), browser.titleView.getText().toString());
    }

    /** The page loads, the visitor registers and the socket service connects. */
    private void loggedIn() throws Exception {
        WebView webView = AppConfig.webView;
        // Finishing the SDK page at sdkPagePath is what sets the login going.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, AppConfig.sdkPagePath);
        // the login's callback has run, and the scripts it sent
        await(() -> !MyApplication.mPreferenceProvider.getVisitorId().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
        // Robolectric records the start of the service but does not run it, so the service is
        // built from that intent and started with flags 0 and startId 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        // The login counts as done once the service's connection reaches the page as a
        // connectSuccess script.
        await(() -> last().startsWith("javascript:sdkSocket.connectSuccess("));
    }

    /** From the help centre's chat row. */
    private KFChatActivity openChat() throws Exception {
        // Follows the same path as the first two tests and returns the chat built from the intent
        // the row started.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        loggedIn();
        help.findViewById(R.id.rl_mq).performClick();
        return Robolectric.buildActivity(KFChatActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
    }

    /** The page's file input: the chat's chrome client takes it; the chooser dialog, if one shows. */
    private AlertDialog choose(int mode) {
        // The dialog record is reset first, so a null return means this call showed no dialog, not
        // that an older one was left over.
        WebChromeClient client = shadowOf(AppConfig.webView).getWebChromeClient();
        ShadowAlertDialog.reset();
        // picked::add serves as the ValueCallback, and the client must return true to claim the
        // request. The params give one empty accept type and no capture, and createIntent returns
        // null, so any intent that is started comes from the chat's own code.
        assertTrue(client.onShowFileChooser(AppConfig.webView, picked::add, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return mode;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{""};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        }));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The picker returns a content Uri: the page gets a file with its bytes. */
    private void assertPickedFile(KFChatActivity chat, Intent request, String content) throws Exception {
        // Fixed bytes are registered under the content Uri in the shadow resolver, and the result
        // then carries that Uri as its data.
        byte[] bytes = "发票照片".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse(content);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(1, picked.size());
        // The page gets a file: Uri instead of the content Uri, and that file holds the same bytes
        // as the stream.
        Uri file = picked.get(0)[0];
        assertEquals("file", file.getScheme());
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(file.getPath())));
    }

    private static String last() {
        // Returns "" when there is no WebView or nothing has been loaded yet, so callers can use
        // startsWith and contains without null checks.
        String url = AppConfig.webView == null ? null : shadowOf(AppConfig.webView).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Runs the main looper's tasks one by one, noting each script loaded, until the condition holds (10 s at most). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The deadline is 10,000 ms of wall-clock time. The condition is checked before each step,
        // so a condition that already holds returns at once.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s; scripts " + scripts);
            }
            // An idle looper means further work can only arrive from other threads, such as server
            // replies, so the loop sleeps 10 ms and checks again.
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                // Running one task at a time catches every script: after each task the last URL is
                // appended unless it is empty or equals the previous entry, so tasks loading A, A,
                // B record [A, B].
                main.runOneTask();
                if (!last().isEmpty() && (scripts.isEmpty() || !last().equals(scripts.get(scripts.size() - 1)))) {
                    scripts.add(last());
                }
            }
        }
    }
}
