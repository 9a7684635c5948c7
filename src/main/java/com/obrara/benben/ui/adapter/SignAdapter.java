/*
 * Binds one check-in day per SignBean.Sign into item_sign: a "第N天" label, a signed or unsigned
 * icon and the "+score" reward, coloured by whether that day is signed.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SignBean;

/**
 * 签到
 */
public class SignAdapter extends BaseQuickAdapter<SignBean.Sign, BaseViewHolder> {

    public SignAdapter() {
        super(R.layout.item_sign);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignBean.Sign item) {
        holder.setText(R.id.tv_day, "第"+item.getDays()+"天");
        // Only is_sign 0 counts as not signed; any other value shows the signed icon and the gold
        // colour. The score text is the same in both branches.
        if (item.getIs_sign()==0){//未签到
            holder.setImageResource(R.id.iv_signed, R.mipmap.icon_unselect_sign);
            holder.setText(R.id.tv_gold, "+"+item.getScore());
            holder.setTextColor(R.id.tv_gold, getContext().getResources().getColor(R.color.color_999999));
        }else {
            holder.setImageResource(R.id.iv_signed, R.mipmap.icon_select_sign);
            holder.setText(R.id.tv_gold, "+"+item.getScore());
            holder.setTextColor(R.id.tv_gold, getContext().getResources().getColor(R.color.color_FAB201));
        }
    }
}
