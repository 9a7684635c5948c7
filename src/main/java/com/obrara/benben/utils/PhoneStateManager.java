package com.obrara.benben.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the phone's call state (idle, ringing, off-hook) to the calls in progress, so a
 * voice or video call can pause while the user takes a phone call.
 */
public class PhoneStateManager {

    private static PhoneStateManager instance;
    private final TelephonyManager telephonyManager;
    private final List<PhoneStateCallback> stateCallbacks = new ArrayList<>();
    private final PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            for (PhoneStateCallback callback : new ArrayList<>(stateCallbacks)) {
                callback.onCallStateChanged(state, phoneNumber);
            }
        }
    };

    private PhoneStateManager(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized PhoneStateManager get(Context context) {
        if (instance == null) {
            instance = new PhoneStateManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The first callback starts listening to the phone state; removing the last one stops it.
     */
    public void addStateCallback(PhoneStateCallback callback) {
        if (stateCallbacks.contains(callback)) {
            return;
        }
        stateCallbacks.add(callback);
        if (stateCallbacks.size() == 1) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void removeStateCallback(PhoneStateCallback callback) {
        if (stateCallbacks.remove(callback) && stateCallbacks.isEmpty()) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public interface PhoneStateCallback {
        void onCallStateChanged(int state, String incomingNumber);
    }
}
