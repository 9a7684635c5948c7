/*
 * Entry that ChooseSignListActivity parses from the "data" array of its SIGNUP_LIST reply. It
 * carries profile fields, a time string and a select flag for a list that allows one choice.
 */
package com.obrara.benben.ui.bean;

/** A user who signed up for a contract. */
public class SignContractBean {
    private int user_id;
    private String user_nickname;
    private String head_img;
    private int sex;
    private int age;
    private int user_level;
    private int is_online;
    private String time;
    /**
     * Starts false. The activity sets it on the tapped entry, clears it on all others, and then
     * posts the first selected entry.
     */
    private boolean select;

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

    public String getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Posted as user_id to SELECT_SIGNUP_PERSON when the choice is confirmed.
     */
    public int getUser_id() {
        return user_id;
    }
}
