/*
 * Stand-in for the Easemob IM SDK's EMLog (the served SDK needs native Android libraries and the
 * Easemob cloud): writes to the Android log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
