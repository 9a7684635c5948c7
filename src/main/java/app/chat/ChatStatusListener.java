/*
 * Handles a chat title from the web bridge. It saves the title in the activity's preferences under
 * the key from getArg, then shows the activity's own title text. If that text is null or empty,
 * the received title is shown instead.
 */
package app.chat;

import android.content.SharedPreferences;

import com.example.weblibrary.Activity.KFChatActivity;

import app.core.model.WebBridge.ChatListener;

public class ChatStatusListener implements ChatListener {
    public final KFChatActivity activity;

    public ChatStatusListener(KFChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(final String titleStr) {
        SharedPreferences.Editor editor = KFChatActivity.getPrefs(activity).edit();
        editor.putString(KFChatActivity.getArg(activity), titleStr);//传递聊天窗口的名称
        editor.apply();
        String title = KFChatActivity.getTitleText(activity) == null || KFChatActivity.getTitleText(activity).isEmpty() ? titleStr : KFChatActivity.getTitleText(activity);
        activity.setTitleText(title);
    }
}
