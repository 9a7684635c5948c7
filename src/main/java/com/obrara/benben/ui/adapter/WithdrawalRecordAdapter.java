package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.WithdrawalRecordBean;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> {
    public WithdrawalRecordAdapter() {
        super(R.layout.adapter_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalRecordBean item) {
        // Amounts arrive as strings and are truncated to whole yuan, e.g. "12.80" shows as 12; a
        // null or non-numeric value throws.
        holder.setText(R.id.tv_match_name,"提现"+(int)Double.parseDouble(item.getPay_fee())+"元-"+item.getAccount());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // Cash fee is shown negative and truncated the same way, e.g. "9.99" becomes "-9".
        holder.setText(R.id.tv_match_money,"-"+(int)Double.parseDouble(item.getCash_fee()));
    }
}
