/*
 * Binds each HomeUserInfoBean into a recommendation row: a round avatar, nickname, an age badge
 * styled by sex, the user level, the signature and a video-call button. The button hands the row's
 * bean to the listener, so the screen starts the call. No row state is kept in the adapter;
 * everything shown comes from the bean on each bind.
 */
package com.obrara.benben.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.utils.GlideUtils;

/**
 * Lists the users recommended to a woman, with their signature and a video-call button.
 */
public class ManRecommenndAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {

    /**
     * Optional; without it the video-call button does nothing.
     */
    private OnFollowOrSendMessageListener onFollowOrSendMessageListener;

    public ManRecommenndAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserInfoBean homeUserInfoBean) {
        GlideUtils.loadCircleImage(getContext(), homeUserInfoBean.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, homeUserInfoBean.getUser_nickname());
        TextView tv_sex = holder.getView(R.id.tv_sex);
        // Age is already a string in the bean and is shown as the badge text.
        tv_sex.setText(homeUserInfoBean.getAge());
        // Only the string "0" gets the woman style; any other value, null included, gets the man
        // style.
        if ("0".equals(homeUserInfoBean.getSex())) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            // The sex icon is placed at the left of the badge text; the zeros leave the other
            // sides empty.
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, homeUserInfoBean.getUser_level());
        String autograph = homeUserInfoBean.getAutograph();
        // A null or empty signature shows a fixed placeholder instead of a blank line.
        holder.setText(R.id.tv_desc, autograph == null || autograph.isEmpty() ? "未设置签名" : autograph);
        // Every row shows the same button label; nothing in the bean changes it.
        holder.setText(R.id.tv_follow, "视频聊");
        // Set again on each bind, so a recycled row calls back with its current user and not the
        // one it showed before.
        holder.getView(R.id.tv_follow).setOnClickListener(v -> {
            if (onFollowOrSendMessageListener != null) {
                onFollowOrSendMessageListener.onVideo(homeUserInfoBean);
            }
        });
    }

    public void setOnFollowOrSendMessageListener(OnFollowOrSendMessageListener onFollowOrSendMessageListener) {
        this.onFollowOrSendMessageListener = onFollowOrSendMessageListener;
    }

    public interface OnFollowOrSendMessageListener {
        void onVideo(HomeUserInfoBean homeUserInfoBean);
    }
}
