/*
 * Read-only contract record that joins the poster's profile (nickname, avatar, sex, age, level)
 * with the contract itself (title, text, images, address, time, price). Flags such as is_online,
 * is_follow and is_sign are ints rather than booleans, and the number and status values are kept
 * as ints that the screens interpret.
 */
package com.obrara.benben.ui.bean;

/** A contract (date invitation) with its poster's profile. */
public class ContractBean {
    private int id;
    private int user_id;
    private String user_nickname;
    private String head_img;
    private int sex;
    private int age;
    private int user_level;
    private int is_online;
    private int is_follow;
    private int is_sign;
    private String title;
    private String content;
    /**
     * getImage hands out this array itself, so changing its elements changes the bean.
     */
    private String[] image;
    private String address;
    private String time;
    private String price;
    private int number;
    private int states;
    private int umstatus;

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

    public int getIs_sign() {
        return is_sign;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String[] getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public int getStates() {
        return states;
    }

    public int getUmstatus() {
        return umstatus;
    }
}
