/*
 * Stand-in for the Meihu beauty panel's settings model (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt.
 */
package com.meihu.phonebeautyui.ui.views;

public class BeautyDataModel {
    private static final BeautyDataModel INSTANCE = new BeautyDataModel();

    public static BeautyDataModel getInstance() {
        return INSTANCE;
    }
}
