/*
 * A complaint type's title and whether it is chosen.
 */
package com.obrara.benben.ui.bean;

public class ComplaintTypeBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }
}
