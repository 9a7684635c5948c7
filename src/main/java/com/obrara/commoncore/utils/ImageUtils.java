package com.obrara.commoncore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrara.commoncore.R;

public class ImageUtils {

    /** Loads url into imageView; the plain grey placeholder ic_default_shape stands while it loads and for a missing or failed picture. */
    public static void getPic(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_default_shape).error(R.mipmap.ic_default_shape).into(imageView);
    }
}
