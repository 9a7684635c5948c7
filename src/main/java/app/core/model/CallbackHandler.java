/*
 * Turns numbered messages into calls on the callbacks held by VP53Manager; built on the main
 * looper, as MessageBus does, it runs those callbacks on the UI thread whatever thread raised the
 * event. Codes 256 to 259 report init and login outcomes, 260 and 261 reach the message callback,
 * and 262 carries a quit result. A quit result whose code is "1" also detaches the shared WebView
 * from AppConfig and disconnects the LoginSession, after which scripts from ScriptTask and
 * WebMessageHandler find no view and are dropped.
 */
package app.core.model;

import app.config.AppConfig;
import app.socket.LoginSession;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * @Description: 维护handler主线程任务
 */
public final class CallbackHandler extends Handler {
    /**
     * The looper chosen here decides which thread handleMessage runs on.
     */
    public CallbackHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case matches the value MessageBus writes into msg.what; for 258 to 262 msg.obj
        // holds a String.
        switch (msg.what) {
            case 256:
                VP53Manager.getInstance().getInitCallback().onInitSuccess();
                break;
            case 257:
                VP53Manager.getInstance().getInitCallback().onInitError("");
                break;
            case 258:
                String success = (String) msg.obj;
                VP53Manager.getInstance().getLoginCallback().onLoginSuccess(success);
                break;
            case 259:
                String error = (String) msg.obj;
                VP53Manager.getInstance().getLoginCallback().onLoginError(error);
                break;
            case 260:
                String message = (String) msg.obj;
                // When no message callback is set, this message is dropped.
                if (VP53Manager.getInstance().getMessageCallback() != null) {
                    VP53Manager.getInstance().getMessageCallback().onNewMessage(message);
                }
                break;
            case 261:
                String visitorId = (String) msg.obj;
                if (VP53Manager.getInstance().getMessageCallback() != null) {
                    VP53Manager.getInstance().getMessageCallback().onUnreadMessageClear(visitorId);
                }
                break;
            case 262:
                String quitResult = (String) msg.obj;
                JsonParser jsonParser = new JsonParser();
                // The quit result must be a JSON object with a "code" field, e.g. {"code":"1"}
                // takes the success branch while {"code":"0"} reports failure.
                JsonObject resultObject = jsonParser.parse(quitResult).getAsJsonObject();
                String code = resultObject.get("code").getAsString();
                if (code.equals("1")) {
                    VP53Manager.getInstance().getServiceCallback().onQuitSuccess();
                    // Resetting the flag keeps scripts held back for any WebView built later until
                    // that view is marked ready again.
                    AppConfig.isWebViewReady = false;
                    if (AppConfig.webView != null) {
                        // The parent is cast to LinearLayout, so the view must sit directly inside
                        // one.
                        LinearLayout linearLayout = (LinearLayout) AppConfig.webView.getParent();
                        if (linearLayout != null) {
                            linearLayout.removeView(AppConfig.webView);
                        }
                        AppConfig.webView.clearCache(false);
                        AppConfig.webView = null;
                    }
                    // The socket session is closed only on a successful quit; a failed quit leaves
                    // the view and connection as they were.
                    LoginSession.getInstance().disconnect();
                } else {
                    VP53Manager.getInstance().getServiceCallback().onQuitFailed();
                }
                break;
            default:
                break;
        }
    }
}
