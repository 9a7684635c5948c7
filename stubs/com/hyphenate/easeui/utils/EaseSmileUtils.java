/*
 * Stand-in for EaseUI's EaseSmileUtils (com.hyphenate.easeui; the served kit builds on the IM SDK, which
 * needs native Android libraries and the Easemob cloud). The stand-in ships no emoji images: the text
 * is returned as a spannable unchanged.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
