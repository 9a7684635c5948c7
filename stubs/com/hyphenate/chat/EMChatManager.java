/*
 * Stand-in for the Easemob IM SDK's chat manager (the served SDK needs native Android libraries and
 * the Easemob cloud). It plays the IM server in memory: each user's conversations are kept here, a sent
 * message is stored on both sides and marked sent, and the registered listeners on this device are told.
 * A message from another user reaches this device through the package-private receive method.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Command messages are delivered but not stored, as the SDK does. */
    public void sendMessage(EMMessage message) {
        send(EMClient.getInstance().getCurrentUser(), message);
    }

    /** The peer's send of the message to the user logged in here, as it arrives on this device. */
    void receive(String peer, EMMessage message) {
        message.setTo(EMClient.getInstance().getCurrentUser());
        send(peer, message);
    }

    private void send(String me, EMMessage message) {
        if (me == null || message.getTo() == null) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        message.from = me;
        message.status = EMMessage.Status.SUCCESS;
        EMMessage received = message.received();
        if (message.getType() != EMMessage.Type.CMD) {
            synchronized (this) {
                conversation(me, message.getTo()).add(message);
                conversation(message.getTo(), me).add(received);
            }
        }
        List<EMMessage> sent = Collections.singletonList(message);
        List<EMMessage> arrived = Collections.singletonList(received);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(sent);
            // the receiver is the user logged in on this device
            if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
                if (message.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(arrived);
                } else {
                    listener.onMessageReceived(arrived);
                }
            }
        }
    }

    private EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /** Conversations stay in memory for the life of the process: there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations =
                conversationsByUser.get(EMClient.getInstance().getCurrentUser());
        return conversations == null ? new HashMap<>() : new HashMap<>(conversations);
    }

    /** The logged-in user's conversation with the given peer, or null when they have exchanged nothing. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> conversations =
                conversationsByUser.get(EMClient.getInstance().getCurrentUser());
        return conversations != null && conversations.remove(id) != null;
    }
}
