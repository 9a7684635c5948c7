/*
 * Binds the user's own square posts to list rows with content, comment and like counts, a date,
 * and either an image grid or an audio bar. While a post's status is 0, comment and like taps only
 * show a toast; otherwise they go to the OnChildViewClickListener. Taps on the iv_zan icon go to
 * that listener as deletes. Tapping an audio bar plays the clip through the audioPlayer field,
 * which all rows share, and image taps open EnlargePhotoActivity at the tapped index.
 */
package com.obrara.benben.ui.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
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
import com.obrara.benben.widget.ninegrid.NineGridTestLayout;
import com.obrara.commoncore.utils.DateUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MySquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {

    /**
     * Receives comment, like and delete taps; it must be set before any of those taps reaches it.
     */
    OnChildViewClickListener onChildViewClickListener;

    /**
     * Holds the player most recently started from any row, or null once that player finishes, so
     * starting a clip in one row stops the clip playing in another.
     */
    private MediaPlayer audioPlayer;

    public MySquareAdapter() {
        super(R.layout.item_my_square);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareBean squareBean) {

        holder.setText(R.id.tv_content, squareBean.getContent());

        holder.setText(R.id.tv_comment, squareBean.getComment_number()+"");

        holder.setText(R.id.tv_zan, squareBean.getGive_number()+"");

        // create_time goes through DateUtils.longToDate into a Date and is formatted back as a
        // year-month-day string in the same pattern.
        holder.setText(R.id.tv_time, DateUtils.dateToString(DateUtils.longToDate(squareBean.getCreate_time(),"yyyy年MM月dd日"),"yyyy年MM月dd日"));

        TextView tvAudio = (TextView) holder.getView(R.id.tv_audio);

        LinearLayout llytAudio = (LinearLayout) holder.getView(R.id.llyt_audio);

        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 shows a toast saying the post is under review; any other status
                // forwards the tap to the listener.
                if(squareBean.getStatus() == 0){
                    ToastUtils.show(getContext(),"动态审核中");
                }else {
                    onChildViewClickListener.onCommentClick(squareBean);
                }
            }
        });



        TextView tvZan = (TextView) holder.getView(R.id.tv_zan);

        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(squareBean.getStatus() == 0){
                    ToastUtils.show(getContext(),"动态审核中");
                }else {
                    onChildViewClickListener.onZanClick(squareBean);
                }

            }
        });

        // is_give 1 shows the liked icon; any other value shows the plain one.
        if (squareBean.getIs_give()==1){
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan, 0, 0, 0);
        }else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }

        ImageView ivZan = (ImageView) holder.getView(R.id.iv_zan);

        // This icon reports onDeleteClick, and unlike the comment and like views it does not check
        // the review status.
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onDeleteClick(squareBean);
            }
        });

        NineGridTestLayout nlt = (NineGridTestLayout) holder.getView(R.id.rlv_image);
        // Type 1 shows the image grid and type 3 shows the audio bar; other types hide both
        // views.
        if (squareBean.getType() == 1){
            nlt.setVisibility(View.VISIBLE);
            llytAudio.setVisibility(View.GONE);
            // Type 1 needs a non-null image array, whose length sizes the copy below.
            String[] images = squareBean.getImage();

            final ArrayList<String> thumbList = new ArrayList<>(images.length);
            for (String s : images){
                thumbList.add(s);
            }
            nlt.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
                @Override
                public void onLoadImgList(int index, List<String> photoList) {
                    Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, thumbList);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }

            });
            // Hands each touch to the grid's own onTouchEvent and reports whether that consumed
            // it.
            nlt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return v.onTouchEvent(event);
                }
            });

            nlt.setUrlList(thumbList);
        }else if(squareBean.getType() == 3){
            nlt.setVisibility(View.GONE);
            llytAudio.setVisibility(View.VISIBLE);
            // The duration gets two apostrophes appended, so 15 shows as 15''.
            tvAudio.setText(squareBean.getDuration() + "''");

            llytAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap releases the previous player before making a new one, so only
                    // one clip plays at a time.
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    audioPlayer = mediaPlayer;

                    try {
                        // For audio posts the first image entry holds the audio URL; the source
                        // is prepared asynchronously and starts once ready.
                        mediaPlayer.setDataSource(squareBean.getImage()[0]);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // The field is cleared only if it still points to this player, so
                                // a player started by a later tap is kept; the finished player is
                                // released either way.
                                if (audioPlayer == mp) {
                                    audioPlayer = null;
                                }
                                mp.release();
                            }
                        });
                        // prepareAsync returns at once, and playback starts later in onPrepared.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // If setDataSource throws, the error is printed and the new player stays
                        // in audioPlayer, unstarted, until the next tap releases it.
                        e.printStackTrace();
                    }

                }
            });


        }else {
            // Any type other than 1 or 3 hides both the grid and the audio bar.
            nlt.setVisibility(View.GONE);
            llytAudio.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    /**
     * Each callback gets the tapped row's bean; onZanClick and onCommentClick fire only for posts
     * whose status is not 0.
     */
    public interface OnChildViewClickListener {
        void onZanClick(SquareBean squareBean);
        void onCommentClick(SquareBean squareBean);
        void onDeleteClick(SquareBean squareBean);
    }
}
