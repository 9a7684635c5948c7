/*
 * Implements ChatApi by storing SDK settings in the static AppConfig, building the shared WebView
 * and driving visitor registration. init must run first: it records the context that loadWebView
 * uses and creates the handler that logout and the retries use. loadWebView's page-load callback
 * resets retryCount and calls registerVisitor, after which RegisterVisitorCallback and RetryTask
 * keep rescheduling retryTask until a registration succeeds or logout clears isLogin and removes
 * pending retries. Calls aimed at the page go through WebBridge messages rather than touching the
 * WebView directly.
 */
package app.web;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.config.AppConfig;
import app.core.model.MessageBus;
import app.core.model.WebBridge;
import app.core.util.Logger;
import app.core.util.SystemHelper;
import app.net.VisitorRegistry;
import app.core.webview.CustomWebViewClient;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.ChatExchange.JSAndroid;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Web chat manager implementation.
 * Handles web view, JS bridge, and visitor registration.
 * 
 */
public class WebChatManager implements ChatApi {

    /**
     * Raised by RetryTask up to 10 and reset to 0 when the page loads; RegisterVisitorCallback
     * reads it to pick a 3, 10 or 20 second delay.
     */
    public int retryCount = 0;

    /**
     * Created in init with no looper argument, so it binds to the calling thread's looper; init
     * must therefore run on a looper thread.
     */
    public Handler handler;
    /**
     * A single shared Runnable, so the removeCallbacks call in logout cancels every pending retry.
     */
    public Runnable retryTask = new RetryTask(this);

    /**
     * 初始化 SDK。
     *
     * @param appKey  企业的appKey。
     * @param debug   设置debug模式。
     * @param context 请传入当前的Context引用对象。
     */
    @Override
    public void init(String appId, String appKey, boolean debug, Context context) {
        if (null != appId) {
            AppConfig.appId = appId;
        }
        if (null != appKey) {
            AppConfig.appKey = appKey;
        }
        AppConfig.isDebug = debug;
        AppConfig.mContext = context;
        if (null == handler) {
            handler = new Handler();
        }
        SystemHelper.getAppPackageName(context);
        AppConfig.fileProviderAuthority = SystemHelper.getAppPackageName(context) + ".fileprovider";
        Logger.logInfo("fileProvider: " + AppConfig.fileProviderAuthority);
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any failure here, e.g. a label given as plain text so that labelRes is 0, is caught
            // and leaves appName empty.
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logError(t.getLocalizedMessage());
        }
        AppConfig.appName = appName;
        Logger.logInfo("appName: " + AppConfig.appName);

        // getIdentifier returns 0 when the host app has no drawable with this name.
        AppConfig.backIconId = context.getResources().getIdentifier("ic_arrow_back_20dp", "drawable", context.getPackageName());

        // Init completion goes through MessageBus, so the init callback runs on the main thread.
        MessageBus.getInstance().sendInitSuccess();
    }

    @Override
    public void loadWebView(String id) {
        // An existing WebView is detached and destroyed first, so each call leaves one view in
        // AppConfig.
        AppConfig.visitorId = id;
        Context context = AppConfig.mContext;
        if (AppConfig.webView != null) {
            LinearLayout linearLayout = (LinearLayout) AppConfig.webView.getParent();
            if (linearLayout != null) {
                linearLayout.removeView(AppConfig.webView);
            }
            AppConfig.webView.clearCache(false);
            AppConfig.webView.destroy();
            AppConfig.webView = null;
        }
        // Android 9+: a process other than the main one needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = SystemHelper.getAppPackageName(context);
            Logger.logInfo("packageName: " + packageName);
            String processName;
            processName = null;
            ActivityManager am = null;
            if (context != null) {
                am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
        }
            Logger.logInfo("processName: " + processName);
            // In the main process the process name equals the package name and the default
            // directory is kept; any other process gets its own name as the suffix.
            if (!packageName.equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    // WebView already initialized in this process; the suffix is already in effect.
                    Logger.logInfo("data directory suffix already set");
                }
        }
        }
        Logger.logInfo("Thread init: " + Thread.currentThread());
        // WebView must be created and used on a single looper thread, in practice the UI thread.
        AppConfig.webView = new WebView(context);
        AppConfig.webView.getSettings().setDatabaseEnabled(true);
        AppConfig.webView.getSettings().setBlockNetworkImage(false);
        //开启JavaScript支持
        AppConfig.webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        AppConfig.webView.getSettings().setDomStorageEnabled(true);

        //通过addJavascriptInterface()将Java对象映射到JS对象
        AppConfig.webView.addJavascriptInterface(new JSAndroid(context), "Android");
        AppConfig.webView.setDownloadListener(new DownloadHandler(this));
        //WebViewClient帮助WebView去处理一些页面控制和请求通知
        AppConfig.webView.setWebViewClient(new CustomWebViewClient(context, new WebViewInitCallback(this)));
        // Registration waits for WebViewInitCallback, so no visitor is registered until this page
        // reports that it has loaded.
        AppConfig.webView.loadUrl(AppConfig.sdkPagePath);
    }

    @Override
    public void sendTalkInfo(String talkInfo) {
        WebBridge.getInstance().talkInfo(talkInfo);
    }

    public final void registerVisitor() {
        // Skipped after logout; because no reply callback is created, the retry loop also ends.
        if (AppConfig.isLogin) {
            VisitorRegistry.getInstance().requestGuestLogin(new RegisterVisitorCallback(this));
        }
    }

    /**
     * 退出客服
     */
    @Override
    public void logout() {
        // Clearing isLogin first means any reply still in flight is ignored by
        // RegisterVisitorCallback.
        AppConfig.isLogin = false;
        handler.removeCallbacks(retryTask);
        WebBridge.getInstance().sendQuit();
    }

    @Override
    public void registerPush(String pushType, String pushToken) {
        // A null value keeps the earlier setting; both values reach the page in the next connect
        // notice.
        if (pushType != null) {
            AppConfig.pushType = pushType;
        }
        if (pushToken != null) {
            AppConfig.pushToken = pushToken;
        }
    }

    @Override
    public void startChatActivity(String arg, String chatType, String title, Context context, List<WebProphetMessage> message) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("arg is error");
        }
        if (chatType == null || chatType.isEmpty()) {
            chatType = "1";
        }
        if (message != null) {
            List<String> messageJsons = new ArrayList<>();
            for (WebProphetMessage item : message) {
                String json = new Gson().toJson(item);
                messageJsons.add(json);
            }
            // Each message is serialized with Gson and the list's toString joins them as [json1,
            // json2], so the payload looks like id,1,[{...}]; without a list the third part is ''.
            WebBridge.getInstance().sendInTalkPage(arg + "," + chatType + "," + messageJsons.toString());
        } else {
            WebBridge.getInstance().sendInTalkPage(arg + "," + chatType + ",''");
        }
        // The page is told to open the conversation before the activity starts; this works even if
        // the WebView is not ready yet, because WebMessageHandler queues the script.
        Intent intent = new Intent(context, KFChatActivity.class);
        intent.putExtra("arg", arg);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
