package com.obrara.commoncore.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /** Loads url into imageView; a plain grey square stands while it loads and for a missing or failed picture. */
    public static void getPic(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).placeholder(new ColorDrawable(Color.LTGRAY)).error(new ColorDrawable(Color.LTGRAY)).into(imageView);
    }
}
