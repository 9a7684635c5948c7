/*
 * Reads the screen size in pixels from the resources' display metrics. The status bar height comes
 * from StatusBarUtils, which returns 0 when the system dimension cannot be found.
 */
package com.obrara.commoncore.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }
}
