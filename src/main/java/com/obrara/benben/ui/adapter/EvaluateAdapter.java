/*
 * Lists evaluations with the reviewer's circular avatar, nickname, comment text and time. At
 * construction it installs a no-data view that BaseQuickAdapter shows while the list is empty.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.EvaluateBean;
import com.obrara.benben.utils.GlideUtils;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    private Context mContext;

    public EvaluateAdapter(Context context) {
        super(R.layout.adapter_evaluate);
        mContext = context;
        // The view is inflated with no parent because the adapter attaches the empty view itself;
        // the stored Context is used later to load avatars.
        View view = View.inflate(context, R.layout.layout_view_no_data, null);
        setEmptyView(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        GlideUtils.loadCircleImage(mContext, item.getHead_img(), helper.getView(R.id.iv_evaluate));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        helper.setText(R.id.tv_content, item.getComment());
        helper.setText(R.id.tv_time, item.getCreate_time());

    }
}
