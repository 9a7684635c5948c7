/*
 * Stand-in for the Easemob IM SDK's group manager (the served SDK needs native Android libraries and the
 * Easemob cloud). The stand-in keeps no groups.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
