package com.obrara.benben.ui.bean;

import java.util.List;

/** The sign-in week: days signed in a row, whether today is signed, one Sign a day. */
public class SignBean {
    private int days;
    private int today;
    private List<Sign> items;

    public int getDays() {
        return days;
    }

    public int getToday() {
        return today;
    }

    public List<Sign> getItems() {
        return items;
    }

    public static class Sign {
        private int days;
        private int is_sign;
        private int score;

        public int getDays() {
            return days;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public int getScore() {
            return score;
        }
    }
}
