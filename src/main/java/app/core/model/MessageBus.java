/*
 * Lazily created singleton that lets any thread hand SDK events to CallbackHandler on the main
 * looper; each method puts the code CallbackHandler switches on into msg.what and its String
 * payload into msg.obj.
 */
package app.core.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageBus {
    public static volatile MessageBus instance;
    /**
     * Static and built when the class loads, so every caller shares one queue on the main thread.
     */
    public static Handler handler = new CallbackHandler(Looper.getMainLooper());

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static MessageBus getInstance() {
        if (instance == null) {
            synchronized (MessageBus.class) {
                if (instance == null) {
                    instance = new MessageBus();
                }
            }
        }
        return instance;
    }

    public void sendQuitResult(String result) {
        Message msg = handler.obtainMessage();
        msg.what = 262;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void onUnreadMessageClear(final String visitorId) {
        Message msg = handler.obtainMessage();
        msg.what = 261;
        msg.obj = visitorId;
        handler.sendMessage(msg);
    }

    public void onNewMessage(final String message) {
        Message msg = handler.obtainMessage();
        msg.what = 260;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void sendLoginSuccess(String visitorId) {
        Message msg = handler.obtainMessage();
        msg.what = 258;
        msg.obj = visitorId;
        handler.sendMessage(msg);
    }

    public void sendInitSuccess() {
        // No payload is needed, so an empty message carries only code 256.
        handler.sendEmptyMessage(256);
    }
}
