/*
 * Binds MemberBean recharge options into adapter_recharge rows: the coin amount with a coin
 * suffix, an optional bonus line, and the price after a yuan sign.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MemberBean;

public class RechargeAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {


    public RechargeAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberBean member) {
        TextView tvCoin = holder.itemView.findViewById(R.id.tv_coin);
        TextView tvGive = holder.itemView.findViewById(R.id.tv_give_coin);
        TextView tvMoney = holder.itemView.findViewById(R.id.tv_money);
        tvCoin.setText(member.getAdd_money() + "金币");
        // Only the exact string "0" hides the bonus line. The else branch must make it visible
        // again because a recycled row may have been hidden earlier.
        if (member.getSend_money().equals("0")){
            tvGive.setVisibility(View.GONE);
        }else {
            tvGive.setVisibility(View.VISIBLE);
            tvGive.setText("赠送" + member.getSend_money() + "金币");
        }
        tvMoney.setText("￥" + member.getMoney());
    }
}
