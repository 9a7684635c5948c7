/*
 * Stand-in for the Meihu beauty SDK's device check (com.meihu.beautylibrary), a licensed renderer: not
 * rebuilt. The level is the number of processor cores.
 */
package com.meihu.beautylibrary.utils;

import android.content.Context;

public class ThemisUtil {
    public static int judgeDeviceLevel(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }
}
