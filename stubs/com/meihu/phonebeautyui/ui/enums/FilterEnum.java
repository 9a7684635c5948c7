/*
 * Stand-in for the Meihu beauty panel's filter kinds (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt.
 */
package com.meihu.phonebeautyui.ui.enums;

public enum FilterEnum {
    PRO_FILTER
}
