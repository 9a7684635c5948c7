/*
 * Binds HomeUserInfoBean entries into item_recommend rows for recommended users: avatar, nickname,
 * age badge styled by sex, level and signature, with a placeholder when the signature is empty.
 * The follow button works like the nearby list. When is_follow equals "0" it shows the follow
 * prompt and routes clicks to onFollow; any other value shows the message label and routes to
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

public class RecommenndAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {

    /**
     * Must be set before a row is tapped, since the click handler calls it without checking for
     * null.
     */
    OnFollowOrSendMessageListener onFollowOrSendMessageListener;

    public RecommenndAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeUserInfoBean homeUserInfoBean) {
        GlideUtils.loadCircleImage(getContext(), homeUserInfoBean.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, homeUserInfoBean.getUser_nickname());
        TextView tv_sex = holder.getView(R.id.tv_sex);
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
        // isEmpty is true only for a zero-length string, so a signature made of spaces is shown as
        // is rather than replaced.
        String description = homeUserInfoBean.getAutograph().isEmpty() ? "未设置签名" : homeUserInfoBean.getAutograph();
        holder.setText(R.id.tv_desc, description);
        TextView tv_follow = holder.getView(R.id.tv_follow);
        if (!homeUserInfoBean.getIs_follow().equals("0")) {
            holder.setText(R.id.tv_follow, "发消息");

        } else {
            holder.setText(R.id.tv_follow, "+关注");
        }

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made again on click from the bean captured at bind time, so label
                // and action agree as long as is_follow has not changed since binding.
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
