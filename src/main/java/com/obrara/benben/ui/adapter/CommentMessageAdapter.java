/*
 * Binds each comment-message record to one row of adapter_comment_message, filling the commenter's
 * title, the time and the content text, and loading the head image as a circle through GlideUtils.
 */
package com.obrara.benben.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.CommentMessageBean;
import com.obrara.benben.utils.GlideUtils;

/**
 * 评论消息
 */
public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageBean, BaseViewHolder> {

    public CommentMessageAdapter() {
        super(R.layout.adapter_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMessageBean item) {
        helper.setText(R.id.tv_comment_name, item.getTitle());
        helper.setText(R.id.tv_comment_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getContent());
        // The avatar is requested on every bind, so a recycled row's image is replaced by the
        // current item's.
        GlideUtils.loadCircleImage(getContext(), item.getHead_imag(), helper.getView(R.id.iv_head_image));
    }
}
