package com.obrara.benben.ui.bean;

/** Minutes the caller's balance pays for, at price per minute. */
public class CallTimeSuccessBean {
    private int minute;
    private String price;

    public int getMinute() {
        return minute;
    }

    public String getPrice() {
        return price;
    }
}
