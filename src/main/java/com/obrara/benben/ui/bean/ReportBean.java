/*
 * Read-only pair of an int id and a title string.
 */
package com.obrara.benben.ui.bean;

public class ReportBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
