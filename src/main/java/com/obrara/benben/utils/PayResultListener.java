/*
 * Callback contract reporting how a payment ended: success, cancel or error.
 */
package com.obrara.benben.utils;

public interface PayResultListener {

    public void onPaySuccess();

    public void onPayCancel();

    public void onPayError();
}
