package com.obrara.benben.ui.bean;

/** A home banner entry; type tells what other_uid opens. */
public class HomeTopBean {
    private int type;
    private int other_uid;

    public int getType() {
        return type;
    }

    public int getOther_uid() {
        return other_uid;
    }
}
