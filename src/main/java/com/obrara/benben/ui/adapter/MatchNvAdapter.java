/*
 * Binds each diamond-change record to a list row, showing its remark, its creation time and the
 * change amount with a plus sign.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MatchNvMoneyBean;

public class MatchNvAdapter extends BaseQuickAdapter<MatchNvMoneyBean.DataBean, BaseViewHolder> {

    public MatchNvAdapter() {
        super(R.layout.adapter_match_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchNvMoneyBean.DataBean bean) {
        holder.setText(R.id.tv_match_name, bean.getRemark());
        holder.setText(R.id.tv_time, bean.getCreate_time());
        // The amount is parsed as a double and cast to int, which drops any fraction, so "12.9"
        // shows as "+12".
        holder.setText(R.id.tv_match_money, "+" + (int) Double.parseDouble(bean.getChange_diamond()));
    }
}
