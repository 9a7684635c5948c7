/*
 * Read-only user record for the home lists. Apart from id, every field is a string, flags and age
 * included, so callers compare text: ManRecommenndAdapter treats sex "0" as woman and shows age as
 * it is. juli is handed out as stored.
 */
package com.obrara.benben.ui.bean;

/** A user in the home lists. */
public class HomeUserInfoBean {
    private int id;
    private String user_nickname;
    private String head_img;
    private String sex;
    private String age;
    private String user_level;
    private String autograph;
    private String is_follow;
    private String is_online;
    private String juli;

    public int getId() {
        return id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_online() {
        return is_online;
    }

    public String getJuli() {
        return juli;
    }
}
