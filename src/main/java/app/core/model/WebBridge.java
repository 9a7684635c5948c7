/*
 * Singleton front for the web page: each method posts a numbered message to WebMessageHandler on
 * the main looper, which turns it into a javascript: call on the shared WebView. It also holds the
 * single static ChatListener that receives conversation titles, along with the command strings
 * that WebMessageHandler matches in incoming message bodies.
 */
package app.core.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public class WebBridge {
    /**
     * Static, so setListener and clearListener on any instance replace the one listener;
     * WebMessageHandler casts it to ChatStatusListener, so a listener set here must also be one.
     */
    public static ChatListener listener;
    public static volatile WebBridge instance;
    /**
     * The codes sent below, 16 through 112, must match the cases in WebMessageHandler.
     */
    public static Handler handler = new WebMessageHandler(Looper.getMainLooper());

    public static WebBridge getInstance() {
        if (instance == null) {
            synchronized (WebBridge.class) {
                if (instance == null) {
                    instance = new WebBridge();
                }
            }
        }
        return instance;
    }

    public void sendChatConfig(String config) {
        Message msg = handler.obtainMessage();
        msg.what = 32;
        msg.obj = config;
        handler.sendMessage(msg);
    }

    public void clearListener() {
        listener = null;
    }

    public void talkInfo(String talkInfo) {
        Message msg = handler.obtainMessage();
        msg.what = 64;
        msg.obj = talkInfo;
        handler.sendMessage(msg);
    }

    /**
     * 通知前端 connect success
     */
    public void sendConnectSuccess() {
        handler.sendEmptyMessage(16);
    }

    /**
     * 发送观察者接收到的消息给websdk
     */
    public void sendReceiveMsg(JSONObject json) {
        // Unlike the other payloads this is a JSONObject; the handler wraps it in an array for the
        // page and also reads its "body" field.
        Message msg = handler.obtainMessage();
        msg.what = 80;
        msg.obj = json;
        handler.sendMessage(msg);
    }

    public void setListener(ChatListener l) {
        listener = l;
    }

    /**
     * 通知前端 quit service
     */
    public void sendQuit() {
        handler.sendEmptyMessage(112);
    }

    /**
     * 通知前端直接进入会话界面
     */
    public void sendInTalkPage(String uid) {
        // The payload goes into the script call without quoting; startChatActivity sends
        // comma-separated text, so the page receives several arguments.
        Message msg = handler.obtainMessage();
        msg.what = 48;
        msg.obj = uid;
        handler.sendMessage(msg);
    }

    /**
     * 通知前端 关闭会话
     */
    public void sendOutTalkPage() {
        handler.sendEmptyMessage(96);
    }

    public interface ChatListener {
        void onTitleReceived(String title);
    }

    /**
     * Values compared against the "cmd" field of each body entry in WebMessageHandler.
     */
    public static final class Msg {
        /**
         * 已分配
         */
        public static final String CMD_MATCHED = "SLNK";
        /**
         * 退出排队
         */
        public static final String CMD_QUEUE_CANCEL = "CQST";
    }

}
