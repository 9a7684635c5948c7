package com.obrara.benben.ui.bean;

/** A home banner entry; type tells what other_uid opens; head_img and content are what the banner shows. */
public class HomeTopBean {
    private int type;
    private int other_uid;
    private String head_img;
    private String content;

    public int getType() {
        return type;
    }

    public int getOther_uid() {
        return other_uid;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getContent() {
        return content;
    }
}
