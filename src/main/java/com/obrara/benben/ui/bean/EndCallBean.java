/*
 * Holds the amount reported when a call ends.
 */
package com.obrara.benben.ui.bean;

public class EndCallBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
