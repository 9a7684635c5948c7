/*
 * Stand-in for the Meihu beauty panel (com.meihu.phonebeautyui), part of a licensed renderer: not
 * rebuilt. With the licence unverified (MHSDK) the panel offers no effects: it adds no views, and its
 * listeners are kept but never called.
 */
package com.meihu.phonebeautyui.ui.views;

import com.meihu.beautylibrary.manager.MHBeautyManager;
import com.meihu.phonebeautyui.ui.interfaces.DefaultBeautyEffectListener;
import com.meihu.phonebeautyui.ui.interfaces.IBeautyViewHolder;

public class BaseBeautyViewHolder implements IBeautyViewHolder {
    BaseBeautyViewHolder() {
    }

    public void show() {
    }

    public void release() {
    }

    public void setEffectListener(DefaultBeautyEffectListener listener) {
    }

    public void setVisibleListener(VisibleListener listener) {
    }

    public void setMhBeautyManager(MHBeautyManager manager) {
    }

    public void clearSticker() {
    }

    public void showTiezhi() {
    }
}
