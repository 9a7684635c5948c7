/*
 * Mutable popup list entry: a title, an int state and a check flag, all set through setters.
 */
package com.obrara.benben.ui.bean;

public class MoreListPopBean {
    private String title;
    private int state;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
