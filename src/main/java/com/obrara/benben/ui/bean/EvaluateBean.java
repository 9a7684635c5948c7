/*
 * Read-only review: the reviewer's nickname and avatar, the comment text and its time.
 */
package com.obrara.benben.ui.bean;

public class EvaluateBean {
    private String user_nickname;
    private String head_img;
    private String comment;
    private String create_time;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }
}
