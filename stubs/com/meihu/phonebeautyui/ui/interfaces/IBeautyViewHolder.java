/*
 * Stand-in for the Meihu beauty panel's view holder type (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt.
 */
package com.meihu.phonebeautyui.ui.interfaces;

public interface IBeautyViewHolder {
    interface VisibleListener {
        void onVisibleChanged(boolean visible);
    }
}
