package com.obrara.benben.ui.bean;

/** The reward of today's sign-in. */
public class SignSuccessBean {
    private int days;
    private int score;

    public int getDays() {
        return days;
    }

    public int getScore() {
        return score;
    }
}
