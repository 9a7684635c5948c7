/*
 * Draws each SystemGiftBean as a gift tile in item_system_gift. The tile background shows whether
 * the gift is selected, and the tile shows the gift image and its coin price.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.utils.GlideUtils;

public class SystemGiftAdapter extends BaseQuickAdapter<SystemGiftBean, BaseViewHolder> {
    private Context mContext;
    public SystemGiftAdapter(Context context) {
        super(R.layout.item_system_gift);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemGiftBean systemGiftBean) {
        // The adapter never changes isSelect, so the caller must update the flags and refresh for
        // the highlight to move.
        if(systemGiftBean.isSelect()){
            holder.setBackgroundResource(R.id.llyt_parent,R.drawable.shape_select_gift_bg);
        }else{
            holder.setBackgroundResource(R.id.llyt_parent,R.drawable.shape_unselect_gift_bg);
        }
        // ic_default_wide is passed as the placeholder image for the gift picture.
        GlideUtils.loadImage(mContext,systemGiftBean.getImage(), (ImageView) holder.getView(R.id.iv_gift),R.mipmap.ic_default_wide);
        // The price is the coin value followed by 金币.
        holder.setText(R.id.tv_gold,systemGiftBean.getCoin()+"金币");
    }
}
