/*
 * Read-only notice: the sender's id and avatar, a title, text and time.
 */
package com.obrara.benben.ui.bean;

public class CommentMessageBean {
    private int user_id;
    private String head_imag;
    private String title;
    private String content;
    private String create_time;

    public int getUser_id() {
        return user_id;
    }

    public String getHead_imag() {
        return head_imag;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
