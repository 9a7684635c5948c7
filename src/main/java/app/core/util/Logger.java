/*
 * Sends info and error messages to Android's log under one tag, but only while AppConfig.isDebug
 * is true.
 */
package app.core.util;

import android.util.Log;

import app.config.AppConfig;

public class Logger {
    public static String TAG = "chromium_library";

    public static void logError(String msg) {
        if (AppConfig.isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (AppConfig.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
