package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;

/** The other party of a call, for the tests: its moves go through the call manager's package-private hooks. */
public final class CallPeer {
    private CallPeer() {
    }

    /** The peer (IM name "from") calls the user logged in here. */
    public static void calls(Context context, String from, boolean video) throws Exception {
        EMClient.getInstance().callManager().incomingCall(context, from, video);
    }

    /** The peer answers, hangs up or refuses: the call manager moves to the state and tells its listeners. */
    public static void moves(CallState state, CallError error) {
        EMClient.getInstance().callManager().peer(state, error);
    }
}
