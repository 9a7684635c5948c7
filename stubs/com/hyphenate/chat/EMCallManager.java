/*
 * Stand-in for the Easemob call SDK's call manager (the served IM SDK has no call module, and the old one
 * needs native Android libraries and the Easemob cloud). No media flows: the call's state moves with the
 * calls this device makes (dial, answer, reject, end), and the registered listeners are told each move.
 * The other party's moves (an incoming call, their answer or hang-up) come through the package-private
 * incomingCall and peer methods.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.chat.action.INCOMING_CALL";

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private CallState state = CallState.IDLE;

    EMCallManager() {
    }

    /** Sent with extras "from" (the caller), "to" and "type" ("voice" or "video") when a call comes in. */
    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public synchronized CallState getCallState() {
        return state;
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        dial(username);
    }

    public void makeVideoCall(String username) throws HyphenateException {
        dial(username);
    }

    /** Reaches the server (CONNECTING, then CONNECTED) and waits there for the other party to answer. */
    private void dial(String username) throws HyphenateException {
        synchronized (this) {
            if (EMClient.getInstance().getCurrentUser() == null) {
                throw new HyphenateException("not logged in");
            }
            if (isActive() || username == null) {
                throw new HyphenateException("a call is already active");
            }
        }
        change(CallState.CONNECTING, CallError.NONE);
        change(CallState.CONNECTED, CallError.NONE);
    }

    public void answerCall() throws HyphenateException {
        requireState(CallState.RINGING);
        change(CallState.ACCEPTED, CallError.NONE);
    }

    public void rejectCall() throws HyphenateException {
        requireState(CallState.RINGING);
        change(CallState.DISCONNECTED, CallError.NONE);
    }

    public void endCall() throws HyphenateException {
        synchronized (this) {
            if (!isActive()) {
                throw new HyphenateException("no active call");
            }
        }
        change(CallState.DISCONNECTED, CallError.NONE);
    }

    private synchronized void requireState(CallState expected) throws HyphenateException {
        if (state != expected) {
            throw new HyphenateException("no call in state " + expected);
        }
    }

    private boolean isActive() {
        return state != CallState.IDLE && state != CallState.DISCONNECTED;
    }

    private void change(CallState newState, CallError error) {
        synchronized (this) {
            state = newState;
        }
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(newState, error);
        }
    }

    // No media flows in the stand-in: the transfers and surfaces have nothing to pause or draw.
    public void pauseVoiceTransfer() throws HyphenateException {
    }

    public void resumeVoiceTransfer() throws HyphenateException {
    }

    public void pauseVideoTransfer() throws HyphenateException {
    }

    public void resumeVideoTransfer() throws HyphenateException {
    }

    public void setSurfaceView(EMCallSurfaceView localSurface, EMCallSurfaceView oppositeSurface) {
    }

    /** The other party calls the user logged in here: the call rings and the incoming-call broadcast goes out. */
    void incomingCall(Context context, String from, boolean video) throws HyphenateException {
        synchronized (this) {
            if (isActive()) {
                throw new HyphenateException("a call is already active");
            }
            state = CallState.RINGING;
        }
        context.sendBroadcast(new Intent(INCOMING_CALL_ACTION)
                .putExtra("from", from)
                .putExtra("to", EMClient.getInstance().getCurrentUser())
                .putExtra("type", video ? "video" : "voice"));
    }

    /** The other party or the network moves the call: ACCEPTED, DISCONNECTED with REJECTED, ... */
    void peer(CallState newState, CallError error) {
        change(newState, error);
    }
}
