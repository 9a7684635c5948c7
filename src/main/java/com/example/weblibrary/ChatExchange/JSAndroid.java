/*
 * Receives calls from page script through JavascriptInterface methods. talkInfo, clearUnreadNum
 * and getQuitState log the incoming string and pass it unchanged to MessageBus. emitMsg rebuilds
 * the message and sends it through the socket LoginSession, and print does nothing.
 */
package com.example.weblibrary.ChatExchange;

import app.core.model.MessageBus;
import app.socket.LoginSession;
import app.core.util.Logger;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 前端给后端发送消息
 */
public class JSAndroid {

    public Context mContext;

    public JSAndroid(Context context) {
        this.mContext = context;
    }

    /**
     * 获取前端发送过来的消息
     */
    @JavascriptInterface
    public void talkInfo(String info) {
        Logger.logInfo("\u524d\u7aeftalkInfo\u6570\u636e: " + info);
        MessageBus.getInstance().onNewMessage(info);
    }

    /**
     * 前端未读消息数清空
     */
    @JavascriptInterface
    public void clearUnreadNum(String info) {
        Logger.logInfo("\u524d\u7aef\u672a\u8bfb\u6d88\u606f\u6570\u6e05\u7a7a: " + info);
        MessageBus.getInstance().onUnreadMessageClear(info);
    }

    /**
     * 接收前端quit后传过来的数据
     */
    @JavascriptInterface
    public void getQuitState(String value) {
        Logger.logInfo("\u524d\u7aefQuit\u6570\u636e: " + value);
        MessageBus.getInstance().sendQuitResult(value);
    }

    /**
     * 将前端消息通过socket发送到后台
     */
    @JavascriptInterface
    public void emitMsg(String msg) {
        // Only version, packageType, packageId, clientId and body are copied into a new org.json
        // object. Malformed JSON or a missing field throws before sending, and the JSONException
        // handler does not catch those errors.
        JsonObject jsonObject = new JsonParser().parse(msg).getAsJsonObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("version", jsonObject.get("version").getAsInt());
            jsonObject1.put("packageType", jsonObject.get("packageType").getAsInt());
            jsonObject1.put("packageId", jsonObject.get("packageId").getAsString());
            jsonObject1.put("clientId", jsonObject.get("clientId").getAsString());
            jsonObject1.put("body", jsonObject.getAsJsonArray("body"));
            LoginSession.getInstance().sendMessage(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }

    /**
     * The body is empty, so script calls to print have no effect.
     */
    @JavascriptInterface
    public void print(String msg) {
    }
}
