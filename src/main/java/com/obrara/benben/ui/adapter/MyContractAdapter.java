/*
 * Binds a user's date posts to list rows: avatar, name, an age badge styled by sex, level, online
 * status, place, time, title, coin price, content and an image grid. The post's umstatus code sets
 * the wording, colours and visibility of a status label and a follow button. Follow taps go to the
 * OnChildViewClickListener set through setOnChildViewClickListener. Taps on a grid image open
 * EnlargePhotoActivity with the tapped index and the row's full URL list.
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

public class MyContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    /**
     * Receives follow-button taps; it has to be set before any follow button is tapped.
     */
    OnChildViewClickListener onChildViewClickListener;

    public MyContractAdapter() {
        super(R.layout.item_my_contract);
    }


    @Override
    protected void convert(BaseViewHolder holder, ContractBean contractBean) {

        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(), contractBean.getHead_img(), ivAvatar);

        holder.setText(R.id.tv_name, contractBean.getUser_nickname());

        TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
        // Concatenating with "" turns the age into a String, so the number itself is shown as
        // text.
        tvSex.setText(contractBean.getAge() + "");
        // Sex 0 gets the woman badge, icon and text colour; every other value gets the man style.
        if (contractBean.getSex() == 0) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        holder.setText(R.id.tv_tycoon, contractBean.getUser_level()+"");

        // Codes 1 to 4 map to online, offline, busy and idle; any other code keeps the online
        // label set as the default.
        String onlineStatus = "在线";
        if (contractBean.getIs_online() == 1) {
            onlineStatus = "在线";
        } else if (contractBean.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (contractBean.getIs_online() == 3) {
            onlineStatus = "忙碌";
        } else if (contractBean.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        holder.setText(R.id.tv_online_status, onlineStatus);

        holder.setText(R.id.tv_address, contractBean.getAddress());

        holder.setText(R.id.tv_time, contractBean.getTime());

        holder.setText(R.id.tv_type, contractBean.getTitle());

        // The price is parsed as a double and cast to int, dropping the fraction, so "99.5" shows
        // as "99金币".
        holder.setText(R.id.tv_gold, (int) Double.parseDouble(contractBean.getPrice()) + "金币");

        TextView tvSignUp = (TextView) holder.getView(R.id.tv_signUp);

        TextView tvFollow = (TextView) holder.getView(R.id.tv_follow);

        // The handler captures this row's bean, and each rebind installs a new handler, so the
        // listener always gets the item bound last.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onFollowClick(contractBean);
            }
        });

        // Status 1 shows "signed up" with a cancel button, 2 shows "cancelled" with a
        // sign-up-again button, and 3 and 4 show a date label and hide the follow button; only
        // these four codes change either view.
        if(contractBean.getUmstatus() == 1){
            tvSignUp.setText("报名成功");
            tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
            tvSignUp.setVisibility(View.VISIBLE);

            tvFollow.setText("取消报名");
            tvFollow.setBackgroundResource(R.drawable.shape_item_follow);
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.main_color));
            tvFollow.setVisibility(View.VISIBLE);

        }else if(contractBean.getUmstatus() == 2){
            tvSignUp.setText("已取消");
            tvSignUp.setBackgroundResource(R.drawable.shape_f6f7f9_radius14);
            tvSignUp.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tvSignUp.setVisibility(View.VISIBLE);

            tvFollow.setText("重新报名");
            tvFollow.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            tvFollow.setVisibility(View.VISIBLE);

        }else if(contractBean.getUmstatus() == 3){
            tvSignUp.setText("约会成功");
            tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
            tvSignUp.setVisibility(View.VISIBLE);

            tvFollow.setVisibility(View.GONE);

        }else if(contractBean.getUmstatus() == 4){
            tvSignUp.setText("约会完成");
            tvSignUp.setBackgroundResource(R.drawable.shape_square_submit_bg);
            tvSignUp.setTextColor(getContext().getResources().getColor(R.color.white));
            tvSignUp.setVisibility(View.VISIBLE);

            tvFollow.setVisibility(View.GONE);

        }

        holder.setText(R.id.tv_content, contractBean.getContent());


        NineGridTestLayout nlt = (NineGridTestLayout) holder.getView(R.id.rlv_image);
        // Only a null array hides the grid; an empty array still leaves it visible.
        if (contractBean.getImage() != null){
            nlt.setVisibility(View.VISIBLE);
        }else {
            nlt.setVisibility(View.GONE);
        }
        String[] images = contractBean.getImage();

        // A fresh copy is made on each binding; it is empty when there are no images, and it
        // serves as both the grid's URL list and the list sent to the photo viewer.
        final ArrayList<String> thumbList = new ArrayList<>();
        if (images != null) {
            for (String s : images){
                thumbList.add(s);
            }
        }
        nlt.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int index, List<String> photoList) {
                Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, thumbList);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

        });
        nlt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hands each touch to the grid's own onTouchEvent and reports whether that
                // consumed it.
                return v.onTouchEvent(event);
            }
        });

        nlt.setUrlList(thumbList);

    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    /**
     * Only the follow button reports through this callback, passing the row's bean, whose umstatus
     * tells whether the button read cancel or sign up again.
     */
    public interface OnChildViewClickListener {
        void onFollowClick(ContractBean contractBean);
    }
}
