package com.obrara.benben.ui.bean;

/** An entry of the mine menu: icon is a drawable id, id what a click opens. */
public class MineMenuBean {
    private String title;
    private int icon;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public MineMenuBean(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
