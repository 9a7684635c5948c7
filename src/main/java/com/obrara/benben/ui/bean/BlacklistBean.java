/*
 * Read-only entry for a blocked user: the blocked id, the avatar and the nickname.
 */
package com.obrara.benben.ui.bean;

public class BlacklistBean {
    private int black_uid;
    private String head_img;
    private String user_nickname;

    public int getBlack_uid() {
        return black_uid;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
