/*
 * Read-only pair of a user nickname and a diamond change amount, both held as strings.
 */
package com.obrara.benben.ui.bean;

public class ProfitBean {
    private String user_nickname;
    private String change_diamond;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getChange_diamond() {
        return change_diamond;
    }
}
