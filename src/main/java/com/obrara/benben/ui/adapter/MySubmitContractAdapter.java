/*
 * Binds each ContractBean into an item_my_contract row: the poster's avatar, name, age badge
 * styled by sex, level, online label, address, time, title, price in gold coins, content text and
 * a nine-image grid. The action button's text and visibility come from the pair of states and
 * umstatus, while the second button is hidden in every branch. Clicking the action button passes
 * the row's bean to the OnChildViewClickListener registered through setOnChildViewClickListener.
 * Tapping a grid image opens EnlargePhotoActivity with that row's full image list.
 */
package com.obrara.benben.ui.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.config.Constants;
import com.obrara.benben.ui.bean.ContractBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.widget.ninegrid.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class MySubmitContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    /**
     * Unset until setOnChildViewClickListener runs. The action button's click handler calls it
     * with no null check, so register it before rows can be clicked.
     */
    OnChildViewClickListener onChildViewClickListener;

    public MySubmitContractAdapter() {
        super(R.layout.item_my_contract);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractBean contractBean) {
        GlideUtils.loadCircleImage(getContext(), contractBean.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, contractBean.getUser_nickname());
        TextView tv_sex = holder.getView(R.id.tv_sex);
        tv_sex.setText(contractBean.getAge() + "");
        // Sex 0 gets the woman style; any other value, including unknown codes, gets the man
        // style.
        if (contractBean.getSex() == 0) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, contractBean.getUser_level() + "");
        // Starts at the same label as code 1, so is_online values outside 1 to 4 show that label
        // as well.
        String isOnlineStr = "在线";
        if (contractBean.getIs_online() == 1) {
            isOnlineStr = "在线";
        } else if (contractBean.getIs_online() == 2) {
            isOnlineStr = "离线";
        } else if (contractBean.getIs_online() == 3) {
            isOnlineStr = "忙碌";
        } else if (contractBean.getIs_online() == 4) {
            isOnlineStr = "空闲";
        }
        holder.setText(R.id.tv_online_status, isOnlineStr);
        holder.setText(R.id.tv_address, contractBean.getAddress());
        holder.setText(R.id.tv_time, contractBean.getTime());
        holder.setText(R.id.tv_type, contractBean.getTitle());
        // The price string is parsed as a double and cast to int, which drops the fraction: "19.9"
        // shows as 19 followed by the coin suffix.
        holder.setText(R.id.tv_gold, (int) Double.parseDouble(contractBean.getPrice()) + "金币");
        TextView tv_submit = holder.getView(R.id.tv_signUp);
        TextView tv_follow = holder.getView(R.id.tv_follow);

        // A new listener is attached on each bind, so a recycled row always reports the bean it
        // currently shows.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChildViewClickListener.onFollowClick(contractBean);
            }
        });

        // Rows are recycled, so each branch sets visibility itself. If umstatus is 2 or any other
        // unlisted value, both buttons are hidden.
        if (contractBean.getStates() == 0) { //状态 0进行中，1已完成
            // umstatus 0 hides both buttons. A value of 1 shows the sign-up count from getNumber,
            // and 3 shows the success label.
            if (contractBean.getUmstatus() == 0) {
                tv_submit.setVisibility(View.GONE);
                tv_follow.setVisibility(View.GONE);
            } else if (contractBean.getUmstatus() == 1) {
                tv_submit.setText(contractBean.getNumber() + "人报名");
                tv_submit.setBackgroundResource(R.drawable.shape_square_submit_bg);
                tv_submit.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_follow.setVisibility(View.GONE);
                tv_submit.setVisibility(View.VISIBLE);

            } else if (contractBean.getUmstatus() == 3) {
                tv_submit.setText("约会成功");
                tv_submit.setBackgroundResource(R.drawable.shape_square_submit_bg);
                tv_submit.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_follow.setVisibility(View.GONE);
                tv_submit.setVisibility(View.VISIBLE);
            } else {
                tv_submit.setVisibility(View.GONE);
                tv_follow.setVisibility(View.GONE);
            }


        } else {  //已经完成
            tv_submit.setText("约会完成");
            tv_submit.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tv_submit.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_follow.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        }


        holder.setText(R.id.tv_content, contractBean.getContent());
        NineGridTestLayout rlv_image = (NineGridTestLayout) holder.getView(R.id.rlv_image);

        // The grid is shown whenever the image array is non-null, so an empty array still leaves
        // it visible with no cells.
        if (contractBean.getImage() != null) {
            rlv_image.setVisibility(View.VISIBLE);
        } else {
            rlv_image.setVisibility(View.GONE);
        }

        // A null array becomes an empty list, so the loop and setUrlList always receive a list.
        // imgs is final so the image callback below can capture it.
        String[] images = contractBean.getImage() != null ? contractBean.getImage() : new String[0];
        final ArrayList<String> imgs = new ArrayList<String>(images.length);
        for (String image : images) {
            imgs.add(image);
        }

        //回调实现跳转大图
        rlv_image.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int index, List<String> imageInfos) {
                // The new-task flag lets startActivity work even when getContext() is not an
                // Activity, which Android otherwise rejects.
                Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                // The tapped position is sent with the whole list, so the viewer gets both the
                // images and which one to start on.
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, imgs);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        rlv_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Delegates every touch to the grid's own onTouchEvent and reports the event
                // consumed exactly when that call returns true.
                return v.onTouchEvent(event);
            }
        });

        rlv_image.setUrlList(imgs);
    }

    /**
     * Callback for the action button; onFollowClick receives the bean bound to the clicked row.
     */
    public interface OnChildViewClickListener {
        void onFollowClick(ContractBean bean);
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }
}
