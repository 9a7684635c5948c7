package com.obrara.benben.ui.bean;

public class SayHelloBean {
    private String content;
    private int second;
    private boolean select;

    public String getContent() {
        return content;
    }

    public int getSecond() {
        return second;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
