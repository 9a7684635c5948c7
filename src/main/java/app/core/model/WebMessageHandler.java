/*
 * Runs on the main looper and turns each WebBridge code into a javascript: URL loaded into the
 * shared WebView from AppConfig. Each case applies the same rule: with no view nothing happens, a
 * ready view loads the script at once, and otherwise a ScriptTask retries it every 100 ms.
 * Payloads are inserted into the call text without quoting, so senders must supply valid script
 * argument text. Code 80 also scans the incoming message body for two commands and passes a title
 * to the WebBridge listener.
 */
package app.core.model;

import app.chat.ChatStatusListener;
import app.config.AppConfig;
import app.core.util.Logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 维护handler主线程任务
 */
public final class WebMessageHandler extends Handler {
    public WebMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                // The connect notice is dropped until visitor registration sets isReady, which
                // RegisterVisitorCallback does only after storing companyId.
                if (AppConfig.isReady) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("system", "Android");
                        jsonObject.put("appId", AppConfig.appId);
                        jsonObject.put("appName", AppConfig.appName);
                        jsonObject.put("pushType", AppConfig.pushType);
                        jsonObject.put("token", AppConfig.pushToken);
                        jsonObject.put("firstLogin", "");
                        jsonObject.put("AdvertisementId", "");
                        jsonObject.put("visitHeadUrl", "");
                        jsonObject.put("visitNickName", "");
                        jsonObject.put("visitorId", AppConfig.visitorId);
                        jsonObject.put("groupCompanyId", AppConfig.companyId);
                        Logger.logInfo("jsonObject: " + jsonObject);
                        // JSONObject.toString gives object literal text, e.g.
                        // {"system":"Android",...}, which becomes the script argument directly.
                        String script = "javascript:sdkSocket.connectSuccess(" + jsonObject + ")";
                        if (AppConfig.webView != null) {
                            if (AppConfig.isWebViewReady) {
                                Logger.logInfo("WebViewInit loadUrl: " + script);
                                AppConfig.webView.loadUrl(script);
                            } else {
                                Logger.logInfo("postDelayed loadUrl: " + script);
                                // Posting to WebBridge.handler keeps the retry on this same
                                // main-looper thread.
                                WebBridge.handler.postDelayed(new ScriptTask(script), 100);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }
                }
                break;
            case 32:
                String chatConfig = (String) msg.obj;
                // A config {"a":1}, for example, becomes javascript:SdkList.chatConfig({"a":1}).
                String script = "javascript:SdkList.chatConfig(" + chatConfig + ")";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + script);
                        AppConfig.webView.loadUrl(script);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + script);
                        WebBridge.handler.postDelayed(new ScriptTask(script), 100);
                    }
                }
                break;
            case 48:
                String type = (String) msg.obj;
                // A payload such as a,b,c therefore reaches the page as three arguments.
                String inTalkScript = "javascript:sdkSocket.inTalkPage(" + type + ")";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + inTalkScript);
                        AppConfig.webView.loadUrl(inTalkScript);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + inTalkScript);
                        WebBridge.handler.postDelayed(new ScriptTask(inTalkScript), 100);
                    }
                }
                break;
            case 64:
                String talkInfo = (String) msg.obj;
                String talkInfoScript = "javascript:sdkSocket.talkinfo(" + talkInfo + ")";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + talkInfoScript);
                        AppConfig.webView.loadUrl(talkInfoScript);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + talkInfoScript);
                        WebBridge.handler.postDelayed(new ScriptTask(talkInfoScript), 100);
                    }
                }
                break;
            case 80:
                JSONObject message = (JSONObject) msg.obj;
                // The single message is sent as a one-element array, e.g. {"body":"..."} becomes
                // [{"body":"..."}].
                JSONArray array = new JSONArray();
                array.put(message);
                String receiveMsgScript = "javascript:sdkSocket.receiveMsg(" + array + ")";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + receiveMsgScript);
                        AppConfig.webView.loadUrl(receiveMsgScript);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + receiveMsgScript);
                        WebBridge.handler.postDelayed(new ScriptTask(receiveMsgScript), 100);
                    }
                }
                // The title scan runs after the script is loaded or queued, so a failure here does
                // not stop delivery to the page.
                try {
                    // A missing "body" key makes get throw JSONException, which the catch below
                    // logs.
                    String body = (String) message.get("body");
                    if (body.isEmpty()) {
                        // An empty body has nothing to scan; returning here has the same effect as
                        // break.
                        return;
                    }
                    // For example, a body [null,{"cmd":"SLNK","nickname":"A"}] skips the null
                    // entry and reports the title "A".
                    JsonArray jsonArray = new JsonParser().parse(body).getAsJsonArray();
                    for (JsonElement e : jsonArray) {
                        JsonObject jsonObject;
                        if (e instanceof JsonNull) {
                            Logger.logInfo("body: JsonNull");
                            continue;
                        } else {
                            jsonObject = (JsonObject) e;
                        }
                        String cmd = getString(jsonObject, "cmd");
                        Logger.logInfo("cmd: " + cmd);
                        // Only these two commands lead to a title update; entries with any other
                        // command or none are skipped.
                        if (null != cmd && (cmd.equals(WebBridge.Msg.CMD_MATCHED) || cmd.equals(WebBridge.Msg.CMD_QUEUE_CANCEL))) {
                            // A missing or JSON null field is read as null and treated like an
                            // empty one.
                            String nickname = getString(jsonObject, "nickname");
                            // The nickname takes priority and companyName is the fallback; when
                            // both are empty the entry produces no title and the loop moves on.
                            if (null == nickname || nickname.isEmpty()) {
                                String companyName = getString(jsonObject, "companyName");
                                if (null == companyName || companyName.isEmpty()) {
                                    continue;
                                }
                                Logger.logInfo("companyName: " + companyName);
                                // The listener is checked for each entry because it can be cleared
                                // at any time; several matching entries each call onTitleReceived
                                // in turn, so the last one wins.
                                if (WebBridge.listener != null) {
                                    ((ChatStatusListener) WebBridge.listener).onTitleReceived(companyName);
                                }
                            } else {
                                Logger.logInfo("nickname: " + nickname);
                                if (WebBridge.listener != null) {
                                    ((ChatStatusListener) WebBridge.listener).onTitleReceived(nickname);
                                }
                            }
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    // Errors are only logged, because the message has already been sent on to the
                    // page.
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                }
                break;
            case 96:
                String outTalkScript = "javascript:sdkSocket.outTalkPage()";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + outTalkScript);
                        AppConfig.webView.loadUrl(outTalkScript);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + outTalkScript);
                        WebBridge.handler.postDelayed(new ScriptTask(outTalkScript), 100);
                    }
                }
                break;
            case 112:
                String quitScript = "javascript:sdkSocket.quitService()";
                if (AppConfig.webView != null) {
                    if (AppConfig.isWebViewReady) {
                        Logger.logInfo("WebViewInit loadUrl: " + quitScript);
                        AppConfig.webView.loadUrl(quitScript);
                    } else {
                        Logger.logInfo("postDelayed loadUrl: " + quitScript);
                        WebBridge.handler.postDelayed(new ScriptTask(quitScript), 100);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads a field as a string and maps both an absent key and JSON null to null, e.g.
     * {"cmd":"SLNK"} gives "SLNK" for "cmd" and null for "nickname".
     */
    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return (element == null || element.isJsonNull()) ? null : element.getAsString();
    }
}
