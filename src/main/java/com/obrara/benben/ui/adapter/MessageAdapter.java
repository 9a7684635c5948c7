package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MessageBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.util.Date;

/**
 * Shows one chat conversation per row with avatar, name, last message time, preview and unread
 * count.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    Context mContext;
    OnItemClickListener onItemClickListener;
    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean mBean) {
        RoundedImageView avatarImage = holder.getView(R.id.civ_avatar);
        GlideUtils.loadImage(mContext, mBean.getHeadImage(),
                avatarImage, R.mipmap
                        .ic_default_header);

        TextView mContent = holder.getView(R.id.tv_message_content);
        TextView unreadMsgCountTextView = holder.getView(R.id.tv_chat_message_num);

        holder.setText(R.id.tv_message_name, mBean.getNickName());
        // Every conversation is assumed to have a last message; an empty conversation makes
        // getLastMessage return null and the bind throws.
        holder.setText(R.id.tv_message_time,DateUtils.getTimestampString(
                new Date(mBean.getConversation().getLastMessage().getMsgTime())));

        LogUtils.e("rrrrrrrrrrrrr",mBean.getConversation().getLastMessage().getType().ordinal()+"----------");
        // The last message type is compared by enum ordinal; types with no branch leave the
        // previous row's text in the recycled TextView.
        if (mBean.getConversation().getLastMessage().getType().ordinal()
                == EMMessage.Type.TXT.ordinal()) {
            // A text message whose ext holds the key "getPhone" is shown as a gift label rather
            // than its body.
            if (mBean.getConversation().getLastMessage().ext().containsKey
                    ("getPhone")) {
                mContent.setText("[礼物]");
            } else {
                mContent.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils
                        .getMessageDigest(mBean.getConversation().getLastMessage(),
                                (getContext()))), TextView.BufferType.SPANNABLE);
            }
        } else if (mBean.getConversation().getLastMessage().getType().ordinal()
                == EMMessage.Type.IMAGE.ordinal()) {
            mContent.setText("[图片]");
        } else if(mBean.getConversation().getLastMessage().getType().ordinal()
                == EMMessage.Type.VIDEO.ordinal()){
            mContent.setText("[视频]");
        }else if(mBean.getConversation().getLastMessage().getType().ordinal()
                == EMMessage.Type.VOICE.ordinal()){
            mContent.setText("[语音]");
        }else if(mBean.getConversation().getLastMessage().getType().ordinal()
                == EMMessage.Type.CUSTOM.ordinal()){
            mContent.setText("[礼物]" );
        }

        // The unread badge uses INVISIBLE rather than GONE so the row keeps its layout whether or
        // not a count is shown.
        if (mBean.getConversation().getUnreadMsgCount() > 0) {
            unreadMsgCountTextView.setText(String.valueOf(mBean.getConversation()
                    .getUnreadMsgCount()));
            unreadMsgCountTextView.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCountTextView.setVisibility(View.INVISIBLE);
        }



        holder.getView(R.id.rllt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before rows are clicked; the position is read at click
                // time so it reflects later inserts or removals.
                onItemClickListener.onItemClick(mBean,holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.deletHistory(mBean,holder.getAdapterPosition());
            }
        });
        LogUtils.e("TAG",mBean.getConversation().getLastMessage().getBody().toString());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(MessageBean mBean,int position);
        void deletHistory(MessageBean mBean,int position);
    }
}
