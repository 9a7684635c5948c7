/*
 * Stand-in for the Easemob IM SDK's EMCallBack (com.hyphenate; the served SDK needs native Android
 * libraries and the Easemob cloud). Result callback of login and logout.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
