/*
 * Binds HomeUserInfoBean rows to the item_tycoon layout. convert writes no item data, so each row
 * shows the layout as inflated.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.HomeUserInfoBean;

public class TycoonAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {
    public TycoonAdapter() {
        super(R.layout.item_tycoon);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserInfoBean item) {

    }
}
