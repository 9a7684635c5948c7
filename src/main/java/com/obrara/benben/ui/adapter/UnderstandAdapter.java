/*
 * Shows each string in a row's tv_complain_name. That view is registered for child clicks, so taps
 * on it reach the adapter's item-child click listener.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;

public class UnderstandAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    public UnderstandAdapter() {
        super(R.layout.item_understand);
        // Without this registration, taps on the name would not reach the child click listener.
        addChildClickViewIds(R.id.tv_complain_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_complain_name, item);
    }
}
