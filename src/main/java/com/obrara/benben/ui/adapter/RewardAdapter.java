/*
 * Binds one reward-ranking row per RewardBean into item_reward. The row's layout position picks a
 * medal icon and avatar frame for the first three places. The bean supplies the avatar, nickname,
 * age badge coloured by sex, level, online status text and a whole-number diamond total. All state
 * lives in the bound views, and the adapter keeps no fields of its own.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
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
public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    public RewardAdapter() {
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardBean item) {
        ImageView iv_reward = holder.getView(R.id.iv_reward);
        FrameLayout frm_avatar = holder.getView(R.id.frm_avatar);
        // Visibility is reset to VISIBLE on every bind because a recycled holder may have been
        // hidden by the else branch below.
        iv_reward.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get the first, second and third place images. Any later position
        // hides the medal with INVISIBLE, which keeps its space, and clears the frame with
        // resource 0 so a reused view doesn't keep a top-three frame.
        if (holder.getLayoutPosition() == 0) {
            iv_reward.setBackgroundResource(R.mipmap.icon_one);
            frm_avatar.setBackgroundResource(R.mipmap.icon_first);
        } else if (holder.getLayoutPosition() == 1) {
            iv_reward.setBackgroundResource(R.mipmap.icon_two);
            frm_avatar.setBackgroundResource(R.mipmap.icon_second);
        } else if (holder.getLayoutPosition() == 2) {
            iv_reward.setBackgroundResource(R.mipmap.icon_three);
            frm_avatar.setBackgroundResource(R.mipmap.icon_third);
        } else {
            iv_reward.setVisibility(View.INVISIBLE);
            frm_avatar.setBackgroundResource(0);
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
        // Values outside 1 to 4 keep this default, so they also show as online.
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
        // The diamond string is parsed as a double and cast to int, which drops the fraction:
        // "128.9" shows as 128钻石. A null or non-numeric string makes parseDouble throw.
        holder.setText(R.id.tv_diamonds, (int)Double.parseDouble(item.getDiamond()) + "钻石");//钻石
    }
}
