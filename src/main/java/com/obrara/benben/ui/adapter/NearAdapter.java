/*
 * Binds HomeUserInfoBean entries into item_near rows for nearby users: avatar, nickname, age badge
 * styled by sex, level, the online status string as delivered, and distance after a fixed prefix.
 * The follow button's label and its click action branch on the same is_follow test. A user not yet
 * followed gets the follow prompt and onFollow, and any other value gets the message label and
 * onSendMessage. Both callbacks go to the listener set through setOnFollowOrSendMessageListener.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.utils.GlideUtils;

public class NearAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {

    /**
     * Unset until setOnFollowOrSendMessageListener is called. The click handler uses it directly,
     * so set it before the list can be tapped.
     */
    OnFollowOrSendMessageListener onFollowOrSendMessageListener;

    public NearAdapter() {
        super(R.layout.item_near);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeUserInfoBean homeUserInfoBean) {
        GlideUtils.loadCircleImage(getContext(), homeUserInfoBean.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, homeUserInfoBean.getUser_nickname());
        TextView tv_sex = holder.getView(R.id.tv_sex);
        // Age, level and online status are strings here and go straight to setText, with no
        // formatting or code mapping.
        tv_sex.setText(homeUserInfoBean.getAge());
        if (homeUserInfoBean.getSex().equals("0")) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, homeUserInfoBean.getUser_level());
        holder.setText(R.id.tv_online_status, homeUserInfoBean.getIs_online());
        holder.setText(R.id.tv_distance, "距您" + homeUserInfoBean.getJuli());
        TextView tv_follow = holder.getView(R.id.tv_follow);
        // Only the exact string "0" means not followed; "1" or any other value counts as followed.
        if (!homeUserInfoBean.getIs_follow().equals("0")) {
            holder.setText(R.id.tv_follow, "发消息");

        } else {
            holder.setText(R.id.tv_follow, "+关注");
        }

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_follow is read again at click time from the bean captured at bind. If that
                // field changes after binding, the action follows the new value while the label
                // keeps the old one until the row is rebound.
                if (!homeUserInfoBean.getIs_follow().equals("0")) {
                    onFollowOrSendMessageListener.onSendMessage(homeUserInfoBean);
                } else {
                    onFollowOrSendMessageListener.onFollow(homeUserInfoBean);
                }
            }
        });
    }

    public void setOnFollowOrSendMessageListener(OnFollowOrSendMessageListener onFollowOrSendMessageListener) {
        this.onFollowOrSendMessageListener = onFollowOrSendMessageListener;
    }

    public interface OnFollowOrSendMessageListener {
        void onSendMessage(HomeUserInfoBean homeUserInfoBean);
        void onFollow(HomeUserInfoBean homeUserInfoBean);
    }
}
