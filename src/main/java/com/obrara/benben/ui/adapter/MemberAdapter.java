/*
 * Binds membership plans to list rows. The row background follows each item's selection flag, and
 * a tip label depends on the row's position. The day count, bonus coins and price come from the
 * item.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MemberBean;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    private Context mContext;

    public MemberAdapter(Context context) {
        super(R.layout.item_member);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        LinearLayout llyt = helper.findView(R.id.llyt_item_bg);
        // The flag is only read here, so the adapter must be notified after it changes for the
        // background to follow.
        if (!item.isSelect()) {
            llyt.setBackgroundResource(R.drawable.shape_stoke_8radius_white);
        } else {
            llyt.setBackgroundResource(R.drawable.shape_stoke_8radius_zi);
        }
        // Only positions 0 to 2 touch the tip: 0 and 2 get fixed labels and 1 is hidden, while
        // rows from position 3 on keep the layout's tip.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_top_tip, "限时特惠");
        } else if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.tv_top_tip, false);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setText(R.id.tv_top_tip, "最划算");
        }

        helper.setText(R.id.tv_item_day, item.getAdd_money() + "天");
        helper.setText(R.id.tv_item_coin, "赠送" + item.getSend_money() + "金币");
        helper.setText(R.id.tv_item_money, item.getMoney());
    }

}
