/*
 * Stand-in for Easemob's EaseUI kit entry point (com.hyphenate.easeui; the served kit builds on the IM
 * SDK, which needs native Android libraries and the Easemob cloud).
 */
package com.hyphenate.easeui;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private final Notifier notifier = new Notifier();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** New-message notifications: the stand-in posts none, so there is nothing to clear. */
    public static class Notifier {
        public void reset() {
        }
    }
}
