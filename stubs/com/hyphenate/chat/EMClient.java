/*
 * Stand-in for the Easemob IM SDK's EMClient (com.hyphenate.chat; the served SDK loads native Android
 * libraries and needs the Easemob cloud). One session per process: login opens it for a user name, logout
 * ends it; the chat manager keeps every user's conversations in memory, the call manager the call's state.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Opens the session for the user, ending any other; a blank name or password is refused. */
    public void login(String username, String password, EMCallBack callBack) {
        if (username == null || username.trim().isEmpty()) {
            callBack.onError(101, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callBack.onError(102, "invalid password");
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        currentUser = null;
        callBack.onSuccess();
    }

    /** The user name of the open session, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
