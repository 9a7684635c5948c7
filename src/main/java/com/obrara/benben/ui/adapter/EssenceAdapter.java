/*
 * Displays pictures as square thumbnails three to a row, each built from the first URL in the
 * item's image array. When the adapter is built with isEssence true, every tile shows the
 * iv_essence badge, and items whose is_show is 0 are loaded blurred through
 * GlideBlurTransformation. All other tiles load normally through GlideUtils with ic_default_wide
 * passed along.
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

public class EssenceAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    boolean mIsEssence;

    public EssenceAdapter(boolean isEssence) {
        super(R.layout.item_picture);
        mIsEssence = isEssence;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        final ImageView ivPic = helper.getView(R.id.iv_pic);
        // Only the first image is used; a null or empty image array loads nothing.
        String firstImage = item.getImage() == null || item.getImage().length == 0 ? null : item.getImage()[0];
        if (mIsEssence){
            helper.setVisible(R.id.iv_essence,true);

            // is_show 0 blurs the image; any other value loads it unblurred.
            if(item.getIs_show()==0){   //不显示

                Glide.with(getContext()).load(firstImage)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(ivPic) {
                            @Override
                            public void onResourceReady(Drawable resouce, Transition<? super Drawable> transition) {
                                Drawable drawable = resouce.getCurrent();
                                ivPic.setImageDrawable(drawable);
                            }
                        });
            }else{      //显示
                GlideUtils.loadImage(getContext(),firstImage,ivPic,R.mipmap.ic_default_wide);
            }

        }else{
            helper.setVisible(R.id.iv_essence,false);
            GlideUtils.loadImage(getContext(),firstImage,ivPic,R.mipmap.ic_default_wide);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        // The side is one third of the screen width after 40 dp is taken off. For example, a 1080
        // px screen where 40 dp converts to 120 px gives (1080 - 120) / 3 = 320 px. Width and
        // height match, so tiles are square.
        lp.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40.0F)) / 3;
        lp.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40.0F)) / 3;
        ivPic.setLayoutParams(lp);
    }
}
