/*
 * Implements PictureSelector's ImageEngine with Glide. Each load method starts one Glide request
 * for the url into the given ImageView, and the methods differ only in decoding, target size,
 * cropping and placeholder. One shared instance comes from createGlideEngine.
 */
package com.obrara.benben.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obrara.benben.R;

/**
 * PictureSelector's image loading done with Glide: grid thumbnails, album covers, GIFs and the
 * preview (long images are shown in the plain ImageView as well).
 */
public class GlideEngines implements ImageEngine {

    private static GlideEngines instance;

    private GlideEngines() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GlideEngines createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngines();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view is not used. onHideLoading is called as soon as the request is
        // started, before Glide has delivered the image.
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Album cover: decoded as a bitmap at 180x180. CenterCrop runs before RoundedCorners, so
        // the 8-pixel corners are cut from the cropped square. The default shape shows until the
        // image is loaded.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.mipmap.ic_default_shape).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif decodes the url as an animated GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnail at 200x200, centre-cropped, with the default shape until loaded.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.mipmap.ic_default_shape).into(imageView);
    }
}
