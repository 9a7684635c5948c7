/*
 * Holds a matched user's id and avatar.
 */
package com.obrara.benben.ui.bean;

public class MatchNanBean {
    private int id;
    private String head_img;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }
}
