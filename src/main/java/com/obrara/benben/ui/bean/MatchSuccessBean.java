/*
 * Holds the id returned when a match succeeds.
 */
package com.obrara.benben.ui.bean;

public class MatchSuccessBean {
    private int id;

    public int getId() {
        return id;
    }
}
