/*
 * Lists ReportBean titles in item_report rows; tapping a title passes its bean to the
 * OnChildViewClickListener registered with setOnChildViewClickListener.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ReportBean;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    OnChildViewClickListener onChildViewClickListener;

    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportBean contractBean) {
        holder.setText(R.id.tv_title, contractBean.getTitle());
        // Only the title view is clickable, and its listener is replaced on each bind so a
        // recycled row reports its current bean. The callback is called without a null check, so
        // set it before rows can be tapped.
        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onReportClick(contractBean);
            }
        });
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public interface OnChildViewClickListener {
        void onReportClick(ReportBean bean);
    }
}
