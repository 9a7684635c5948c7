/*
 * Stand-in for the Easemob IM SDK's EMMessageListener (com.hyphenate; the served SDK needs native
 * Android libraries and the Easemob cloud). Called by the stand-in's chat manager.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    void onMessageChanged(EMMessage message, Object change);
}
