package com.example.weblibrary.Bean;

/**
 * 本地消息: a message shown in the chat page before the conversation starts. Gson turns each one
 * into JSON for sdkSocket.inTalkPage; no caller sets any field yet.
 */
public class WebProphetMessage {
}
