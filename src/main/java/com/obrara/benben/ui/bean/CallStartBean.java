/*
 * Holds the call number returned when a call starts.
 */
package com.obrara.benben.ui.bean;

public class CallStartBean {
    private String call_no;

    public String getCall_no() {
        return call_no;
    }
}
