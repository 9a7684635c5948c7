/*
 * Read-only album entry: an id, an int type, an array of image strings, an is_show flag and a
 * price kept as a string.
 */
package com.obrara.benben.ui.bean;

/** An album entry; image holds its urls. */
public class PictureBean {
    private int id;
    private int type;
    private String[] image;
    private int is_show;
    private String price;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the array itself, so writing its elements changes this bean.
     */
    public String[] getImage() {
        return image;
    }

    public int getIs_show() {
        return is_show;
    }

    public String getPrice() {
        return price;
    }
}
