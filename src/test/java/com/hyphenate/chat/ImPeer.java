package com.hyphenate.chat;

/** Test helper: another user's send through the IM stand-in, arriving on this device. */
public final class ImPeer {
    private ImPeer() {
    }

    /** The peer (an IM user name) sends the message to the user logged in here. */
    public static void send(String peer, EMMessage message) {
        EMClient.getInstance().chatManager().receive(peer, message);
    }
}
