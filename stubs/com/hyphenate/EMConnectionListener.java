/*
 * Stand-in for the Easemob IM SDK's EMConnectionListener (com.hyphenate; the served SDK needs native
 * Android libraries and the Easemob cloud). Told when the stand-in's session connects.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
