package com.hyphenate.chat;

import java.lang.reflect.Field;
import java.util.List;

/** Test helper: another user's send through the IM stand-in, arriving on this device. */
public final class ImPeer {
    private ImPeer() {
    }

    /** The peer (an IM user name) sends the message to the user logged in here. */
    public static void send(String peer, EMMessage message) {
        EMClient.getInstance().chatManager().receive(peer, message);
    }

    /**
     * A new app process, as each test is: the stand-in outlives the test's activities, so the listeners they
     * registered (those of activities the test did not destroy) are dropped.
     */
    public static void newProcess() throws ReflectiveOperationException {
        EMClient client = EMClient.getInstance();
        for (Object owner : new Object[]{client.chatManager(), client.callManager(), client}) {
            for (Field field : owner.getClass().getDeclaredFields()) {
                if (List.class.isAssignableFrom(field.getType()) && field.getName().toLowerCase().contains("listeners")) {
                    field.setAccessible(true);
                    ((List<?>) field.get(owner)).clear();
                }
            }
        }
    }
}
