/*
 * Lists top-level comments, each with its author's avatar, name, time and text, plus a nested list
 * of child comments. A delete tap in any nested list goes to this adapter's
 * OnCommentClickListener, with the child comment and its position in that nested list.
 */
package com.obrara.benben.ui.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.CommentBean;
import com.obrara.benben.utils.GlideUtils;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentDetailAdapter() {
        super(R.layout.item_comments);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), ivAvatar);
        holder.setText(R.id.tv_user_name, item.getUser_nickname());
        holder.setText(R.id.tv_time, item.getCreate_time());
        holder.setText(R.id.tv_comment_content, item.getContent());

        // A new child adapter and layout manager are created on every bind, so the nested list is
        // rebuilt whenever the row is bound or recycled.
        CommentDetailChildAdapter commentDetailChildAdapter = new CommentDetailChildAdapter();
        RecyclerView rlvChildComments = holder.getView(R.id.rl_child_comments);
        rlvChildComments.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvChildComments.setAdapter(commentDetailChildAdapter);
        commentDetailChildAdapter.setNewInstance(item.getChild());
        commentDetailChildAdapter.setOnCommentClickListener(new CommentDetailChildAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean childComment, int postion) {
                // The position is inside the child list, not the outer row's position. A listener
                // must be set through setOnCommentClickListener before any delete tap.
                onCommentClickListener.delete(childComment, postion);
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
