/*
 * Binds each SystemMessageBean into a message row with a fixed system icon, the title and the
 * time, and a fixed prompt where the body would go.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SystemMessageBean;

/**
 * Lists the system messages by title and time; a tap opens the message.
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.adapter_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        // Every row shows the same icon, since the bean carries no image.
        helper.setImageResource(R.id.iv_head_image, R.mipmap.message_system);
        helper.setText(R.id.tv_comment_name, item.getTitle());
        helper.setText(R.id.tv_comment_time, item.getCreate_time());
        helper.setText(R.id.tv_content, "点击查看详情");
    }
}
