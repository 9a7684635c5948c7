/*
 * Stand-in for the Meihu beauty panel's effect listener (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt.
 */
package com.meihu.phonebeautyui.ui.interfaces;

import com.meihu.phonebeautyui.ui.bean.FilterBean;

public interface DefaultBeautyEffectListener {
    void onFilterChanged(FilterBean filterBean);

    void onMeiBaiChanged(int progress);

    void onMoPiChanged(int progress);

    void onFengNenChanged(int progress);

    void onBeautyOrigin();
}
