/*
 * Binds ProfitBean entries into adapter_profit rows, showing each user's nickname beside the
 * change_diamond value as given, with no formatting or click handling.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ProfitBean;

public class ProfitAdapter extends BaseQuickAdapter<ProfitBean, BaseViewHolder> {

    public ProfitAdapter() {
        super(R.layout.adapter_profit);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitBean profitBean) {
        holder.setText(R.id.tv_name,profitBean.getUser_nickname());
        holder.setText(R.id.tv_money,profitBean.getChange_diamond());
    }
}
