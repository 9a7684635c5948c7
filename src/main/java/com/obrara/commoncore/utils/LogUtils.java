/*
 * Thin wrappers over android.util.Log; d always uses the tag benben, and String.valueOf turns a
 * null message into "null".
 */
package com.obrara.commoncore.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "benben";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
