/*
 * Profile record with identity, token, body, contact, membership, verification, privacy, call and
 * interest fields. Every field is readable, but only user_id, user_token, qq and wechat have
 * setters. Those four are therefore the only values callers can change once the object exists.
 * Flags are ints, and the tags and interests are single strings.
 */
package com.obrara.benben.ui.bean;

/** A user's profile (own or other). birthday is in Unix seconds; user_id is the own id copied from id at login. */
public class UserInfoBean {
    private int id;
    private int user_id;
    /**
     * Has a setter, so a token can be stored on the profile object after it is built.
     */
    private String user_token;
    private String user_nickname;
    private String head_img;
    private int sex;
    private int age;
    /**
     * A string, so callers must parse it before doing any date arithmetic.
     */
    private String birthday;
    private int height;
    private int weight;
    private String job;
    private String address;
    private String autograph;
    private String mobile;
    private String qq;
    private String wechat;
    private int user_level;
    /**
     * vip is an int flag and vip_last_time is a separate string, and nothing here checks one
     * against the other.
     */
    private int vip;
    private String vip_last_time;
    private int is_cert;
    private int is_face;
    private int is_online;
    private int is_black;
    /** Whether the viewer follows this user (read through getIs_give by the profile page). */
    private int is_follow;
    /** Whether the viewer has already greeted this user; disturb is the user's do-not-disturb setting. */
    private int is_distrub;
    private int disturb;
    /**
     * Per-user switches held as ints for location display, video calls and voice calls.
     */
    private int show_location;
    private int video_call;
    private int voice_call;
    /**
     * Each tag field is one string, and any splitting into separate tags happens outside this
     * class.
     */
    private String tags;
    private String like_tags;
    /**
     * These interest fields are free strings with getters only.
     */
    private String appointment;
    private String cohabit;
    private String purpose;
    private String food;
    private String movie;
    private String music;
    private String sport;
    private String travel;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * One of the four setters; it writes user_id only and leaves id as it is.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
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

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }

    public String getAddress() {
        return address;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_last_time() {
        return vip_last_time;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public int getIs_face() {
        return is_face;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getIs_black() {
        return is_black;
    }

    /**
     * Returns is_follow, the only follow value this class holds.
     */
    public int getIs_give() {
        return is_follow;
    }

    /**
     * Returns is_distrub, while getDisturb returns the separate disturb field.
     */
    public int getIs_distrub() {
        return is_distrub;
    }

    public int getDisturb() {
        return disturb;
    }

    public int getShow_location() {
        return show_location;
    }

    public int getVideo_call() {
        return video_call;
    }

    public int getVoice_call() {
        return voice_call;
    }

    public String getTags() {
        return tags;
    }

    public String getLike_tags() {
        return like_tags;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getCohabit() {
        return cohabit;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getFood() {
        return food;
    }

    public String getMovie() {
        return movie;
    }

    public String getMusic() {
        return music;
    }

    public String getSport() {
        return sport;
    }

    public String getTravel() {
        return travel;
    }
}
