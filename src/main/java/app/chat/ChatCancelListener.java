/*
 * Cancels the chat activity's pending uploads when the dialog this listener is attached to is
 * cancelled, for example by the back key.
 */
package app.chat;

import android.content.DialogInterface;

import com.example.weblibrary.Activity.KFChatActivity;

public class ChatCancelListener implements DialogInterface.OnCancelListener {
    public final KFChatActivity activity;

    public ChatCancelListener(KFChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        KFChatActivity.cancelUploads(activity);
    }
}
