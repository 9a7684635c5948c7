/*
 * Read-only comment with its author, text and time. Replies are CommentBeans too, so a tree of any
 * depth can be walked through getChild.
 */
package com.obrara.benben.ui.bean;

import java.util.List;

/** A comment on a dynamic, with its replies in child. */
public class CommentBean {
    private int id;
    private int user_id;
    private String user_nickname;
    private String head_img;
    private String content;
    private String create_time;
    /**
     * Handed out as stored, with no copy and no guard against null.
     */
    private List<CommentBean> child;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<CommentBean> getChild() {
        return child;
    }
}
