/*
 * Stand-in for Kongzue DialogV3's MessageDialog (com.kongzue.dialog; not served): a platform Dialog,
 * built in code, with the title, the message and an OK and a cancel button. OK runs its listener and
 * closes the dialog unless the listener returns true; cancel closes it.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Builds a platform Dialog in code with a title, a message, a cancel button and an OK button. As
 * in DialogV3, OK closes the dialog unless its listener returns true. Unlike the library, this
 * stub offers no cancel-button listener and no style or theme settings.
 */
public class MessageDialog extends BaseDialog {
    private OnDialogButtonClickListener onOkButtonClickListener;

    private MessageDialog(AppCompatActivity context, CharSequence title, CharSequence message,
                          CharSequence okButton, CharSequence cancelButton) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        Button cancel = new Button(context);
        cancel.setText(cancelButton);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText(okButton);
        ok.setOnClickListener(v -> {
            if (onOkButtonClickListener == null || !onOkButtonClickListener.onClick(this, v)) {
                dialog.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(ok);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    /** Builds the dialog and shows it. */
    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        MessageDialog messageDialog = new MessageDialog(context, title, message, okButton, cancelButton);
        messageDialog.show();
        return messageDialog;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    /** Shows the dialog if it is not showing yet. */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
