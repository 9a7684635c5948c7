package com.obrara.commoncore.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** The one loading dialog of the app: loading() shows it over an activity, dismissLoading() hides it. */
public class StyledDialogUtils {
    private static final StyledDialogUtils INSTANCE = new StyledDialogUtils();
    private ProgressDialog mLoading;

    public static StyledDialogUtils getInstance() {
        return INSTANCE;
    }

    /** Callable from any thread (upload callbacks call it from theirs): the dialog is shown on the main thread. */
    public void loading(Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> loading(activity));
            return;
        }
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mLoading = new ProgressDialog(activity);
        mLoading.setMessage("加载中...");
        mLoading.setCanceledOnTouchOutside(false);
        mLoading.show();
    }

    public void dismissLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismissLoading);
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            try {
                mLoading.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its activity's window is already gone
            }
        }
        mLoading = null;
    }
}
