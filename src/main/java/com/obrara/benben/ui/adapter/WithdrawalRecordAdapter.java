package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.WithdrawalRecordBean;

import java.math.BigDecimal;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> {
    public WithdrawalRecordAdapter() {
        super(R.layout.adapter_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalRecordBean item) {
        // Amounts arrive as strings and are shown without trailing zeros, e.g. "12.80" shows as 12.8; a
        // null or non-numeric value throws.
        holder.setText(R.id.tv_match_name,"提现"+new BigDecimal(item.getPay_fee()).stripTrailingZeros().toPlainString()+"元-"+item.getAccount());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // Cash fee is shown negative and formatted the same way, e.g. "9.99" becomes "-9.99".
        holder.setText(R.id.tv_match_money,"-"+new BigDecimal(item.getCash_fee()).stripTrailingZeros().toPlainString());
    }
}
