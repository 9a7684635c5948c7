/*
 * Lists reply comments, each with the author's avatar, name and text. A delete icon appears only
 * on replies written by the logged-in user. Tapping it passes the reply and its list position to
 * the registered OnCommentClickListener.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.CommentBean;
import com.obrara.benben.utils.GlideUtils;

public class CommentDetailChildAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentDetailChildAdapter() {
        super(R.layout.item_comment_detail_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), ivAvatar);
        holder.setText(R.id.tv_user_name, item.getUser_nickname());
        holder.setText(R.id.tv_child_comment_content, item.getContent());
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        // Ids are compared as strings: a stored uid of "42" matches a user_id of 42. The else
        // branch matters because recycled views may still show the icon.
        if (MyApplication.mPreferenceProvider.getUId().equals(String.valueOf(item.getUser_id()))) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position is read when the tap happens, so it reflects the row's
                // current place in this list.
                onCommentClickListener.delete(item, holder.getLayoutPosition());
            }
        });
    }

    OnCommentClickListener onCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    //声明一个接口
    public interface OnCommentClickListener {
        void delete(CommentBean item, int postion);
    }
}
