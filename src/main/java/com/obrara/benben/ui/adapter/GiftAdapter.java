/*
 * Lists gifts with their image, name, coin price and count; the coin value gets a 金币 (gold coin)
 * suffix, and the count is turned into text by concatenation.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.GiftBean;
import com.obrara.benben.utils.GlideUtils;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    private Context mContext;

    public GiftAdapter(Context context) {
        super(R.layout.adapter_gift);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        // Images load with the Context passed to the constructor rather than the adapter's own.
        GlideUtils.loadImage(mContext,item.getImage(),helper.getView(R.id.iv_gift_bg),R.mipmap.ic_default_wide);
        helper.setText(R.id.tv_gift_name,item.getName());
        helper.setText(R.id.tv_gold,item.getCoin()+"金币");
        helper.setText(R.id.tv_gift_number,item.getNum()+"");
    }
}
