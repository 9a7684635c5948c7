/*
 * Binds gift entries to rows with their image, name and coin price, and loads images through the
 * context given to the constructor.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.utils.GlideUtils;

public class MyGiftAdapter extends BaseQuickAdapter<SystemGiftBean, BaseViewHolder> {
    private Context mContext;

    public MyGiftAdapter(Context context) {
        super(R.layout.item_my_gift);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, SystemGiftBean contractBean) {

        ImageView ivGift = (ImageView) holder.getView(R.id.iv_gift);
        // Loads through the stored constructor context rather than getContext() and passes
        // R.mipmap.ic_default_wide along with the URL to GlideUtils.
        GlideUtils.loadImage(mContext, contractBean.getImage(), ivGift, R.mipmap.ic_default_wide);

        holder.setText(R.id.tv_gift_name, contractBean.getName());

        // Concatenation turns the coin value into a String before it is set as text.
        holder.setText(R.id.tv_gold, contractBean.getCoin()+"");

    }

}
