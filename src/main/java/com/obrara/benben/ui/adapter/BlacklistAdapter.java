/*
 * Shows each blacklisted user as a row of the adapter_blacklist layout, with a circular avatar and
 * a nickname.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.BlacklistBean;
import com.obrara.benben.utils.GlideUtils;

public class BlacklistAdapter extends BaseQuickAdapter<BlacklistBean, BaseViewHolder> {

    /**
     * The context is stored so the image loader can be given it for each avatar.
     */
    private Context mContext;

    public BlacklistAdapter(Context context) {
        super(R.layout.adapter_blacklist);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BlacklistBean item) {
        ImageView ivEvaluate = holder.getView(R.id.iv_evaluate);
        GlideUtils.loadCircleImage(mContext,item.getHead_img(), ivEvaluate);
        holder.setText(R.id.tv_name, item.getUser_nickname());
    }
}
