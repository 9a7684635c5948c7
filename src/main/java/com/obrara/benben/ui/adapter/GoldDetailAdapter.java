/*
 * Lists coin balance changes with remark, time and amount; the amount string is parsed and shown
 * as a whole number with an explicit sign.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.GoldDetailBean;

public class GoldDetailAdapter extends BaseQuickAdapter<GoldDetailBean, BaseViewHolder> {
    public GoldDetailAdapter( ) { super(R.layout.adapter_gold_detail); }

    @Override
    protected void convert(BaseViewHolder helper, GoldDetailBean item) {
        helper.setText(R.id.tv_match_name, item.getRemark());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // A "-" keeps the value's own sign, and any other value gets a "+" prefix. The int cast
        // drops the fraction, so "-12.5" shows -12 and "30.8" shows +30.
        if (item.getChange_money().contains("-")){
            helper.setText(R.id.tv_match_money, (int)Double.parseDouble(item.getChange_money())+"");
        }else {
            helper.setText(R.id.tv_match_money, "+" + (int) Double.parseDouble(item.getChange_money()));
        }
    }
}
