/*
 * Stand-in for the Meihu beauty panel's ToastUtil (com.meihu.phonebeautyui, part of a licensed renderer
 * that is not served): shows a short Toast.
 */
package com.meihu.phonebeautyui.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
