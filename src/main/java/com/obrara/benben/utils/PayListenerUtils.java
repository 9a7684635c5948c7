/*
 * Keeps one process-wide list of PayResultListeners. addSuccess, addCancel and addError call the
 * matching method on each registered listener. A listener stays in the list until removeListener
 * is called.
 */
package com.obrara.benben.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the outcome of a WeChat payment, which WXPayEntryActivity receives, on to the screens that
 * wait for it.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final List<PayResultListener> resultList = new ArrayList<>();

    private PayListenerUtils() {
    }

    /**
     * The context argument is not used. Synchronization makes the first call create exactly one
     * instance.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // Duplicates are skipped, so a listener hears each result once.
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        resultList.remove(listener);
    }

    public void addSuccess() {
        // Iterates over a copy, so a listener may remove itself inside its callback without a
        // ConcurrentModificationException.
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPaySuccess();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayCancel();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayError();
        }
    }
}
