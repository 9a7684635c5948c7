/*
 * Lists help-centre entries with BaseQuickAdapter. Each HelpCenterBean fills one item_help_center
 * row, and only its title is bound, to tv_help_title; the id is not read here.
 */
package com.obrara.benben.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.mine.bean.HelpCenterBean;

/**
 * The questions of the help centre; a tap opens the answer.
 */
public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterBean, BaseViewHolder> {

    public HelpCenterAdapter() {
        super(R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterBean item) {
        helper.setText(R.id.tv_help_title, item.getTitle());
    }
}
