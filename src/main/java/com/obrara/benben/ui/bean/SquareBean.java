/*
 * Read-only record of one post with its author's profile fields and the viewer's follow, give and
 * send flags. It also holds a type and status, the post body as text, an image array, a duration,
 * and comment and give counts.
 */
package com.obrara.benben.ui.bean;

/** A dynamic (photo or voice post); create_time is in Unix seconds. */
public class SquareBean {
    private int id;
    private int user_id;
    private String user_nickname;
    private String head_img;
    private int sex;
    private int age;
    private int user_level;
    private int is_online;
    /**
     * These flags are ints, not booleans, so callers compare them against a value.
     */
    private int is_follow;
    private int is_give;
    private int is_send;
    private int type;
    private int status;
    private String content;
    /**
     * getImage hands out this array itself, so changing its elements changes the bean.
     */
    private String[] image;
    private int duration;
    private int comment_number;
    private int give_number;
    /**
     * A long rather than an int, since an int count of seconds stops at 2147483647.
     */
    private long create_time;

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

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_give() {
        return is_give;
    }

    public int getIs_send() {
        return is_send;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String[] getImage() {
        return image;
    }

    public int getDuration() {
        return duration;
    }

    public int getComment_number() {
        return comment_number;
    }

    public int getGive_number() {
        return give_number;
    }

    public long getCreate_time() {
        return create_time;
    }
}
