/*
 * Stand-in for the Meihu beauty panel's filter images (com.meihu.phonebeautyui), part of a licensed
 * renderer: not rebuilt. The stand-in ships no filter images: there is none to return.
 */
package com.meihu.phonebeautyui.ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.meihu.phonebeautyui.ui.enums.FilterEnum;

public class BitmapUtil {
    public static Bitmap getFilterBitmap(Context context, FilterEnum filterEnum) {
        return null;
    }
}
