/*
 * Read-only record of a received gift: its name, image, coin value and count.
 */
package com.obrara.benben.ui.bean;

/** A gift received, with how many. */
public class GiftBean {
    private String name;
    private String image;
    private int coin;
    private int num;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCoin() {
        return coin;
    }

    public int getNum() {
        return num;
    }
}
