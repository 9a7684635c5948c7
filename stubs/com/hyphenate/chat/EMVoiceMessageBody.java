/*
 * Stand-in for the Easemob IM SDK's voice message body (the served SDK needs native Android libraries
 * and the Easemob cloud): the local file and its length in seconds.
 */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {
    private final String localUrl;
    private final int length;

    public EMVoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    @Override
    public String toString() {
        return "voice:" + localUrl + "," + length + "s";
    }
}
