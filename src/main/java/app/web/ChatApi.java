package app.web;

import android.content.Context;

import com.example.weblibrary.Bean.WebProphetMessage;

import java.util.List;

/**
 * What the chat SDK facade asks of its web chat manager.
 */
public interface ChatApi {
    void init(String appId, String appKey, boolean debug, Context context);

    void loadWebView(String id);

    void sendTalkInfo(String talkInfo);

    void logout();

    void registerPush(String pushType, String pushToken);

    void startChatActivity(String arg, String chatType, String title, Context context, List<WebProphetMessage> message);
}
