/*
 * Renders complaint types as selectable chips: each row shows the type title and switches its text
 * color and background between two styles according to the item's select flag, using the Context
 * passed to the constructor to resolve colors.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ComplaintTypeBean;
import com.obrara.commoncore.utils.StringUtils;

public class ComplaintTypeAdapter extends BaseQuickAdapter<ComplaintTypeBean, BaseViewHolder> {

    private Context mContext;
    public ComplaintTypeAdapter(Context context) {
        super(R.layout.item_complaint_type);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintTypeBean item) {

        TextView tvFeedBackType = helper.findView(R.id.tv_feedback_type);
        // An empty title skips setText, so a recycled row keeps the text it last showed.
        if (!StringUtils.isEmpty(item.getTitle())){
            tvFeedBackType.setText(item.getTitle());
        }

        // Both branches set color and background, so a recycled row is reset to its current item's
        // state either way.
        if (!item.isSelect()){
            tvFeedBackType.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvFeedBackType.setBackgroundResource(R.drawable.shape_edit_16round);
        }else {
            tvFeedBackType.setTextColor(mContext.getResources().getColor(R.color.white));
            tvFeedBackType.setBackgroundResource(R.drawable.shape_16radius_maincolor);
        }
    }
}
