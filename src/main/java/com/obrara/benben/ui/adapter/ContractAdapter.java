/*
 * Binds contract posts to item_contract rows: avatar, nickname, age-and-sex badge, level, online
 * status, follow and sign-up buttons, text details and a nine-grid of images. Follow and sign-up
 * taps go to the OnChildViewClickListener given through setOnChildViewClickListener, which has to
 * be set before any row is tapped. Tapping an image opens EnlargePhotoActivity with the tapped
 * index and the item's full image list. Click and image listeners are attached again on every
 * bind, so a recycled row reports the item it currently shows.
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

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    /**
     * Callbacks for the two buttons in a row; each receives that row's bean.
     */
    public interface OnChildViewClickListener {
        void onFollowClick(ContractBean item);
        void onSignUpClick(ContractBean item);
    }

    OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public ContractAdapter() {
        super(R.layout.item_contract);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        //头像
        GlideUtils.loadCircleImage(this.getContext(), item.getHead_img(),helper.getView(R.id.iv_avatar));

        //昵称
        helper.setText(R.id.tv_name,item.getUser_nickname());

        //性别，年龄
        TextView textView = helper.getView(R.id.tv_sex);
        // Age is shown as plain text inside the sex badge.
        textView.setText(item.getAge() + "");
        // Sex 0 picks the woman-styled background, icon and color; every other value picks the
        // man-styled ones.
        if (item.getSex() == 0) {
            textView.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            textView.setTextColor(this.getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            textView.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            textView.setTextColor(this.getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        //富豪级别
        helper.setText(R.id.tv_tycoon,item.getUser_level()+"");

        //在线状态
        String onlineStatus = "在线";
        // Status codes map as 1 online, 2 offline, 3 busy and 4 idle; any other code keeps the
        // default online label.
        if (item.getIs_online() == 1) {
            onlineStatus = "在线";
        } else if (item.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (item.getIs_online() == 3) {
            onlineStatus = "忙碌";
        } else if (item.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        helper.setText(R.id.tv_online_status,onlineStatus);

        //关注
        TextView tvFolloew = helper.getView(R.id.tv_follow);
        // The closure captures this bind's item, so re-setting it here keeps a recycled row from
        // forwarding the bean it was first bound to.
        tvFolloew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChildViewClickListener.onFollowClick(item);
            }
        });

        // is_follow 1 shows the unfollow label; any other value shows the follow label.
        if (item.getIs_follow() == 1) {
            helper.setText(R.id.tv_follow, "取消关注");
        } else {
            helper.setText(R.id.tv_follow, "+关注");
        }
        //位置
        helper.setText(R.id.tv_address,item.getAddress());
        //时间
        helper.setText(R.id.tv_time,item.getTime());
        //类型
        helper.setText(R.id.tv_type,item.getTitle());
        //人数
        helper.setText(R.id.tv_sign_number,item.getNumber()+"人已报名");
        if (item.getIs_sign() == 1) {
            helper.setText(R.id.tv_signUp,"报名成功");
        } else {
            helper.setText(R.id.tv_signUp, "报名");
        }

        helper.getView(R.id.tv_signUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on items already signed up (is_sign 1) are ignored, so the listener only
                // hears about items not yet signed.
                if (item.getIs_sign() != 1) {
                    onChildViewClickListener.onSignUpClick(item);
                }
            }
        });
        helper.setText(R.id.tv_content,item.getContent());

        //图片
        NineGridTestLayout nineGridTestLayout = helper.getView(R.id.rlv_image);
        // The grid is hidden only when the array is null; an empty array leaves it visible with no
        // URLs.
        if (item.getImage() != null) {
            nineGridTestLayout.setVisibility(View.VISIBLE);
        } else {
            nineGridTestLayout.setVisibility(View.GONE);
        }
        final String[] image = item.getImage();
        // The array is copied into an ArrayList because the intent extra needs an
        // ArrayList<String>; a null array yields an empty list.
        final ArrayList<String> images = new ArrayList<>(image != null ? image.length : 0);
        if (image != null) {
            for (String bean : image) {
                images.add(bean);
            }
        }
        nineGridTestLayout.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
            @Override
            public void onLoadImgList(int position, List<String> list) {
                // The photo screen receives the tapped position and this item's full image list.
                Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        nineGridTestLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch is handed to the layout's own onTouchEvent, and its result decides
                // whether the event counts as consumed.
                return v.onTouchEvent(event);
            }
        });
        nineGridTestLayout.setUrlList(images);

    }

}
