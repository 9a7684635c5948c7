/*
 * Stand-in for EaseUI's SoftKeyBoardListener (com.hyphenate.easeui; not in the served kit). Watches the
 * activity window's visible height: a drop of more than 200 px is the soft keyboard showing, a rise of
 * more than 200 px is it hiding; the listener gets the height change.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener watcher = new SoftKeyBoardListener();
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            rootView.getWindowVisibleDisplayFrame(frame);
            int height = frame.height();
            if (watcher.visibleHeight == 0) {
                watcher.visibleHeight = height;
            } else if (watcher.visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(watcher.visibleHeight - height);
                watcher.visibleHeight = height;
            } else if (height - watcher.visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - watcher.visibleHeight);
                watcher.visibleHeight = height;
            }
        });
    }
}
