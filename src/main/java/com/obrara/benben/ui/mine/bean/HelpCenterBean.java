/*
 * Holds one help-centre entry's id and title, exposed through getters only.
 */
package com.obrara.benben.ui.mine.bean;

public class HelpCenterBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
