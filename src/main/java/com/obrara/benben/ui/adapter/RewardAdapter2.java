/*
 * Binds reward rows into item_reward2 with the same avatar, nickname, age badge, level, status and
 * diamond fields as RewardAdapter, but shows a numeric rank label instead of medal images. The
 * label comes from the holder's layout position, and every other field comes from the RewardBean.
 */
package com.obrara.benben.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.RewardBean;
import com.obrara.benben.utils.GlideUtils;

/**
 * 打赏
 */
public class RewardAdapter2 extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    public RewardAdapter2() {
        super(R.layout.item_reward2);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardBean item) {
        TextView tv_reward = holder.getView(R.id.tv_reward);
        // The label is the layout position plus four: position 0 shows "4" and position 6 shows
        // "10". Only positions 0 to 6 are handled, and at position 7 or later this method sets no
        // text on tv_reward.
        if (holder.getLayoutPosition() == 0) {
            tv_reward.setText("4");
        } else if (holder.getLayoutPosition() == 1) {
            tv_reward.setText("5");
        } else if (holder.getLayoutPosition() == 2) {
            tv_reward.setText("6");
        } else if (holder.getLayoutPosition() == 3) {
            tv_reward.setText("7");
        } else if (holder.getLayoutPosition() == 4) {
            tv_reward.setText("8");
        } else if (holder.getLayoutPosition() == 5) {
            tv_reward.setText("9");
        } else if (holder.getLayoutPosition() == 6) {
            tv_reward.setText("10");
        }
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));//头像
        holder.setText(R.id.tv_name, item.getUser_nickname());//用户名
        TextView tv_sex = holder.getView(R.id.tv_sex);
        tv_sex.setText("" + item.getAge());//年龄
        //性别
        if (item.getSex() == 0) {//女
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, "" + item.getUser_level());//等级
        // Is_online values 1 to 4 map to online, offline, busy and idle; any other value keeps the
        // online default.
        String status = "在线";
        if (item.getIs_online() == 1) {
            status = "在线";
        } else if (item.getIs_online() == 2) {
            status = "离线";
        } else if (item.getIs_online() == 3) {
            status = "忙碌";
        } else if (item.getIs_online() == 4) {
            status = "空闲";
        }
        holder.setText(R.id.tv_online_status, status);//状态：离线/空闲/忙碌/在线
        // The int cast drops the fraction of the parsed diamond string, so "56.5" shows as 56钻石.
        // The string must parse as a number, or parseDouble throws.
        holder.setText(R.id.tv_diamonds, (int)Double.parseDouble(item.getDiamond()) + "钻石");//钻石
    }
}
