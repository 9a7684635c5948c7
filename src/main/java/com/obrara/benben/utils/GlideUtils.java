/*
 * Wraps Glide calls that load a URL or a drawable resource into an ImageView, with placeholder and
 * error images. Circular loads go through the shared commonTrans transformation. The URL-based
 * circular load first checks the activity with activityIsDestroy and skips the request for a null
 * or finishing one.
 */
package com.obrara.benben.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obrara.benben.R;

public class GlideUtils {
    /**
     * Center-crops the bitmap to fill the target, then cuts it to a circle; the field is public,
     * static and not final, so reassigning it changes every later circular load.
     */
    public static MultiTransformation<Bitmap> commonTrans = new MultiTransformation<>(new CenterCrop(), new CircleCrop());

    /**
     * 加载一般图片
     *
     * @param context
     * @param imageLink
     * @param imageView
     * @param placeholderImage
     */
    public static void loadImage(Context context, String imageLink, ImageView imageView, int placeholderImage) {
        // The same drawable is shown while loading and again when loading fails, so a broken link
        // looks the same as one still loading.
        Glide.with(context).load(imageLink).placeholder(placeholderImage).error(placeholderImage).into(imageView);
    }

    /**
     * 加载一般图片
     *
     * @param context
     * @param resourceId
     * @param imageView
     */
    public static void loadImageResource(Context context, int resourceId, ImageView imageView) {
        // Falls back to the default header image while loading or if the resource cannot be
        // loaded.
        Glide.with(context).load(resourceId).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param imageLink
     * @param imageView
     */
    public static void loadCircleImage(Context context, String imageLink, ImageView imageView) {
        // The context must be an Activity, or this cast throws ClassCastException; a null context
        // passes the cast and returns early here.
        if (activityIsDestroy((Activity) context)){return;}
        Glide.with(context).load(imageLink).apply(RequestOptions.bitmapTransform(commonTrans)).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param resourceId
     * @param imageView
     */
    public static void loadCircleImageResource(Context context, int resourceId, ImageView imageView) {
        Glide.with(context).load(resourceId).apply(RequestOptions.bitmapTransform(commonTrans)).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into(imageView);
    }

    /**
     * 判断当前activity是否为空或正在结束
     *
     * @param context
     * @return
     */
    public static boolean activityIsDestroy(Activity context) {
        if (context == null) {
            return true;
        } else if (context.isFinishing()) {
            // A finishing activity counts as destroyed, so no new request is started for a screen
            // that is closing.
            return true;
        }
        return false;
    }

}
