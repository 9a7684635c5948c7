/*
 * Binds PictureBean entries into item_picture cells, loading only the first URL of each bean's
 * image array into a square sized for three columns. Beans of type 1 show the iv_essence marker.
 * Among those, an is_show of 0 loads the picture through a blur transformation instead of the
 * plain loader. All other beans load normally with a wide placeholder.
 */
package com.obrara.benben.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.widget.blur.GlideBlurTransformation;
import com.obrara.commoncore.utils.DensityUtil;
import com.obrara.commoncore.utils.ScreenUtils;

/**
 * Function：图片适配器
 */

public class OtherPicAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    public OtherPicAdapter() {
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBean pictureBean) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        if (pictureBean.getType() == 1) {
            holder.setVisible(R.id.iv_essence,true);
            if (pictureBean.getIs_show() == 0) {
                // The blurred load goes through a custom ViewTarget that puts the drawable's
                // current state on the ImageView itself, instead of going through GlideUtils.
                Glide.with(getContext()).load(pictureBean.getImage()[0]).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(imageView) {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                Drawable current = drawable.getCurrent();
                                imageView.setImageDrawable(current);
                            }
                        });
            } else {
                GlideUtils.loadImage(getContext(), pictureBean.getImage()[0], imageView, R.mipmap.ic_default_wide);
            }
        } else {
            holder.setVisible(R.id.iv_essence,false);
            GlideUtils.loadImage(getContext(), pictureBean.getImage()[0], imageView, R.mipmap.ic_default_wide);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The side is the screen width less 40dp, split three ways: a 1080 px screen at density 3
        // gives (1080 - 120) / 3 = 320 px. Width and height use the same formula, so the cell is
        // square.
        params.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40))/3;
        params.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40))/3;
        imageView.setLayoutParams(params);
    }
}
