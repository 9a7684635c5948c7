/*
 * Holds the online_phone and online_time strings, exposed through getters with no setters.
 */
package com.obrara.benben.ui.mine.bean;

public class HelpCustomBean {
    private String online_phone;
    private String online_time;

    public String getOnline_phone() {
        return online_phone;
    }

    public String getOnline_time() {
        return online_time;
    }
}
