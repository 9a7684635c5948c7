/*
 * Fills each row of a feed list from a SquareBean: avatar, nickname, an age badge styled by sex,
 * level, online status, follow label, text, comment and like counts, a like icon and a greet or
 * message icon. Follow, like, greet, comment and audio taps all go to one
 * OnChildViewClickListener, set through setOnChildViewClickListener. Type 1 posts fill a nine-grid
 * of images, and tapping an image opens EnlargePhotoActivity at that index. Type 3 posts show an
 * audio duration row instead.
 */
package com.obrara.benben.ui.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.config.Constants;
import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.widget.ninegrid.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {
    /**
     * The click lambdas read this field when a view is tapped, not when the row is bound. Setting
     * it after binding still works, but it must be non-null before any wired view is tapped.
     */
    OnChildViewClickListener onChildViewClickListener;
    public SquareAdapter() {
        // BaseQuickAdapter inflates item_square for each row and calls convert to bind it.
        super(R.layout.item_square);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareBean item) {
        GlideUtils.loadCircleImage(getContext(),item.getHead_img(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name,item.getUser_nickname());

        final TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
        // The age is joined to an empty string so setText gets text; TextView.setText with a bare
        // int treats it as a resource id.
        tvSex.setText("" + item.getAge());
        // Only sex 0 gets the woman styling; every other value, unknown ones included, gets the
        // man styling.
        if (item.getSex() == 0) {
            //女
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        // The level is turned into text the same way as the age, so it is not read as a resource
        // id.
        holder.setText(R.id.tv_tycoon, item.getUser_level() + "");
        // This default stays for any is_online outside 1 to 4, so 0 or 5 also shows 在线.
        String onlineStatus = "在线";
        if (item.getIs_online() == 1) {
            //在线
            onlineStatus = "在线";
        } else if (item.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (item.getIs_online() == 3) {
            onlineStatus = "忙碌";
        } else if (item.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        holder.setText(R.id.tv_online_status, onlineStatus);
        TextView follow = holder.getView(R.id.tv_follow);

        // Rows are recycled, so the listener is set again on every bind to make the tap refer to
        // this row's item.
        follow.setOnClickListener(v -> {onChildViewClickListener.onFollowClick(item);});
        // Only is_follow 1 offers 取消关注. The adapter never changes is_follow itself, so the label
        // changes only after the bean is updated and the row is bound again.
        if (item.getIs_follow() == 1) {
            //已关注
            follow.setText("取消关注");
        } else {
            follow.setText("+关注");
        }

        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_comment, item.getComment_number() + "");
        holder.setText(R.id.tv_zan, item.getGive_number() + "");
        TextView zanView = holder.getView(R.id.tv_zan);
        // is_give 1 puts the liked icon to the left of the count; any other value uses the plain
        // icon.
        if (item.getIs_give() == 1) {
            //是否点赞过
            zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan, 0, 0, 0);
        } else {
            zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }
        zanView.setOnClickListener(v -> {onChildViewClickListener.onZanClick(item);});
        ImageView zanImage = (ImageView) holder.getView(R.id.iv_zan);
        // is_send 1 shows the send-message icon; any other value shows the hello icon. Both cases
        // route taps to onHelloClick.
        if (item.getIs_send() == 1) {
            //发过消息
            zanImage.setImageResource(R.mipmap.icon_send_message);
        } else {
            zanImage.setImageResource(R.mipmap.icon_hello);
        }
        zanImage.setOnClickListener(v -> { onChildViewClickListener.onHelloClick(item);});

        // This is the same view whose count was set above; here it also gets the comment tap
        // handler.
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
        tvComment.setOnClickListener(v -> {
            onChildViewClickListener.onCommentClick(item);
        });

        TextView tvAudio = (TextView) holder.getView(R.id.tv_audio);
        LinearLayout llytAudio = (LinearLayout) holder.getView(R.id.llyt_audio);
        NineGridTestLayout rlv = (NineGridTestLayout) holder.getView(R.id.rlv_image);
        // Type 1 shows the image grid and hides audio; type 3 does the reverse. Any other type
        // hides both views.
        if(item.getType() == 1){
            rlv.setVisibility(View.VISIBLE);
            llytAudio.setVisibility(View.GONE);
            // An empty array gives an empty grid; a null array throws at images.length.
            String[] images = item.getImage();
            // The lambda below captures pathList, so the enlarge screen gets this row's full list,
            // not only the tapped image.
            ArrayList<String>pathList = new ArrayList<>(images.length);
            for (String image : images) {
                pathList.add(image);
            }
            rlv.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
                @Override
                public void onLoadImgList(int index, List<String> imgList) {
                    Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, pathList);
                    // With this flag startActivity also works when getContext() is not an Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
            rlv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The event goes to the grid's own onTouchEvent, and its result is returned,
                    // so the event counts as consumed whenever the grid handles it.
                    return v.onTouchEvent(event);
                }
            });

            rlv.setUrlList(pathList);
        }else {
            if(item.getType() == 3){
                rlv.setVisibility(View.GONE);
                llytAudio.setVisibility(View.VISIBLE);
                // The duration is followed by two single quotes, e.g. 15 shows as 15''.
                tvAudio.setText(item.getDuration()+"''");
                llytAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildViewClickListener.onPlayAudio(item);
                    }
                });

            } else {
                // Both views are hidden so that a recycled row from an image or audio post does
                // not keep showing that content.
                rlv.setVisibility(View.GONE);
                llytAudio.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Only one listener is kept, and all rows share it; a new call replaces the old one.
     */
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    /**
     * 点击子控件的监听器
     */
    public interface OnChildViewClickListener {
        /**
         * Gets the bound item whose follow label was tapped.
         */
        void onFollowClick(SquareBean data);

        void onHelloClick(SquareBean data);

        /**
         * Gets the tapped item; the like icon and count change only after the bean is updated and
         * the row is bound again.
         */
        void onZanClick(SquareBean data);

        void onCommentClick(SquareBean data);
        /**
         * Only type 3 rows call this, when their audio row is tapped.
         */
        void onPlayAudio(SquareBean data);
    }
}
