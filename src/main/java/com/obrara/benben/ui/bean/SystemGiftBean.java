/*
 * A catalogue gift with an id, a name, two image strings, a coin amount, a count and a select
 * flag. The select flag is the only field with a setter.
 */
package com.obrara.benben.ui.bean;

/** A gift of the catalogue. */
public class SystemGiftBean {
    private int id;
    private String name;
    /**
     * image and images are separate strings with separate getters, and nothing here links them.
     */
    private String image;
    private String images;
    private int coin;
    private int num;
    /**
     * Starts false, and setting it on one gift does not clear it on the others.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public int getCoin() {
        return coin;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
