/*
 * Binds each SayHelloBean into a text cell styled by its select flag and passes a tapped greeting
 * to the listener. The adapter never changes select itself; the listener has to update the flags
 * and refresh the list for the highlight to move.
 */
package com.obrara.benben.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SayHelloBean;

/**
 * The greetings to choose from; the chosen one is highlighted, and a tap reports the greeting.
 */
public class HelloAdapter extends BaseQuickAdapter<SayHelloBean, BaseViewHolder> {

    /**
     * When not set, taps on a greeting do nothing.
     */
    private OnHelloClickListener onHelloClickListener;

    public HelloAdapter() {
        super(R.layout.item_complaint_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHelloBean item) {
        TextView tvContent = helper.findView(R.id.tv_feedback_type);
        tvContent.setText(item.getContent());
        // Both branches set the color and the background because a recycled cell may carry the
        // other style.
        if (item.isSelect()) {
            tvContent.setTextColor(getContext().getResources().getColor(R.color.white));
            tvContent.setBackgroundResource(R.drawable.shape_16radius_maincolor);
        } else {
            tvContent.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tvContent.setBackgroundResource(R.drawable.shape_edit_16round);
        }
        helper.itemView.setOnClickListener(v -> {
            if (onHelloClickListener != null) {
                // Passes the bean that is bound to this cell at this moment, since the click
                // listener is set again on every bind.
                onHelloClickListener.onReportClick(item);
            }
        });
    }

    public void setOnHelloClickListener(OnHelloClickListener onHelloClickListener) {
        this.onHelloClickListener = onHelloClickListener;
    }

    public interface OnHelloClickListener {
        void onReportClick(SayHelloBean sayHelloBean);
    }
}
