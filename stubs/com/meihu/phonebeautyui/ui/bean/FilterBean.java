/*
 * Stand-in for the Meihu beauty panel's filter entry (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt.
 */
package com.meihu.phonebeautyui.ui.bean;

import com.meihu.phonebeautyui.ui.enums.FilterEnum;

public class FilterBean {
    private final FilterEnum filterEnum;
    private final String filterName;

    public FilterBean(FilterEnum filterEnum, String filterName) {
        this.filterEnum = filterEnum;
        this.filterName = filterName;
    }

    public FilterEnum getFilterEnum() {
        return filterEnum;
    }

    public String getmFilterName() {
        return filterName;
    }
}
