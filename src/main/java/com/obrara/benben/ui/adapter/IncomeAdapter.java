package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.IncomeBean;

/**
 * Binds the rows of the income details: what the diamonds came from, when, and the signed amount.
 */
public class IncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.adapter_gold_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean item) {
        helper.setText(R.id.tv_match_name, item.getRemark());
        helper.setText(R.id.tv_time, item.getCreate_time());
        String change = item.getChange_diamond();
        helper.setText(R.id.tv_match_money, change.startsWith("-") || change.startsWith("+") ? change : "+" + change);
    }
}
