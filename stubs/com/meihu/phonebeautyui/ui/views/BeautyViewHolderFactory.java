/*
 * Stand-in for the Meihu beauty panel's factory (com.meihu.phonebeautyui), part of a licensed renderer:
 * not rebuilt.
 */
package com.meihu.phonebeautyui.ui.views;

import android.content.Context;
import android.view.ViewGroup;

public class BeautyViewHolderFactory {
    public static BaseBeautyViewHolder getBeautyViewHolder(Context context, ViewGroup container) {
        return new BaseBeautyViewHolder();
    }
}
