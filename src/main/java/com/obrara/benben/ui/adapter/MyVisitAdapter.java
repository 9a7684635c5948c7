/*
 * Binds MyVisitBean.DataBean entries into adapter_visit rows listing visitors: circular avatar,
 * nickname, age badge styled by sex, level, an online label, a follow-state label and the visit
 * time. Sex is compared as the string "0" here, not as an int. No click handling is attached, so
 * the follow label is display only.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MyVisitBean;
import com.obrara.benben.utils.GlideUtils;

public class MyVisitAdapter extends BaseQuickAdapter<MyVisitBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyVisitAdapter(Context context) {
        super(R.layout.adapter_visit);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyVisitBean.DataBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        TextView tvStatus = holder.findView(R.id.tv_online_status);
        holder.setText(R.id.tv_name,item.getUser_nickname());
        TextView tv_sex = holder.getView(R.id.tv_sex);
        tv_sex.setText(item.getAge() + "");
        // Only the exact string "0" selects the woman style; every other value gets the man style.
        if (item.getSex().equals("0")) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, item.getUser_level() + "");
        // Defaults to the code-1 label, so values outside 1 to 4 display it as well.
        String msg = "在线";
        if (item.getIs_online() == 1) {
            msg = "在线";
        } else if (item.getIs_online() == 2) {
            msg = "离线";
        } else if (item.getIs_online() == 3) {
            msg = "忙碌";
        } else if (item.getIs_online() == 4) {
            msg = "空闲";
        }
        tvStatus.setText(msg);
        // Follow code 1 switches the label to the message action; any other value shows the follow
        // prompt.
        if (item.getFollow() == 1) {
            holder.setText(R.id.tv_follow, "发消息");
        } else {
            holder.setText(R.id.tv_follow, "+关注");
        }
        holder.setText(R.id.tv_desc, item.getVisitor_time());
    }

}
