/*
 * Binds each menu entry to a single text view, with its title as the text and its icon placed
 * above the text.
 */
package com.obrara.benben.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MineMenuBean;

public class MineSettingAdapter extends BaseQuickAdapter<MineMenuBean, BaseViewHolder> {

    public MineSettingAdapter() {
        super(R.layout.layout_mine_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineMenuBean item) {
        TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(item.getTitle());
        // The arguments run start, top, end, bottom, so the icon goes in the top slot and each 0
        // leaves that side empty.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }


}
