/*
 * Read-only row of nickname, head image, sex, age, level, online flag and diamond amount.
 */
package com.obrara.benben.ui.bean;

/** A ranking entry. */
public class RewardBean {
    private String user_nickname;
    private String head_img;
    /**
     * An int here, while MyVisitBean.DataBean keeps sex as a String.
     */
    private int sex;
    private int age;
    private int user_level;
    private int is_online;
    /**
     * Held as a string, not a number, so sorting or adding amounts needs parsing first.
     */
    private String diamond;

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

    public String getDiamond() {
        return diamond;
    }
}
