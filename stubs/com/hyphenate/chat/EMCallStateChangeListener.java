/*
 * Stand-in for the Easemob call SDK's EMCallStateChangeListener (the served IM SDK has no call module,
 * and the old one needs native Android libraries and the Easemob cloud).
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        IDLE, RINGING, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED,
        NETWORK_DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL,
        VOICE_PAUSE, VOICE_RESUME, VIDEO_PAUSE, VIDEO_RESUME
    }

    enum CallError {
        NONE, REJECTED, ERROR_BUSY, ERROR_NORESPONSE, ERROR_UNAVAILABLE, ERROR_TRANSPORT, ERROR_NO_DATA,
        ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED,
        ERROR_SERVICE_ARREARAGES, ERROR_SERVICE_FORBIDDEN, ERROR_SERVICE_NOT_ENABLE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
