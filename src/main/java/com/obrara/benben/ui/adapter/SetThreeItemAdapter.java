/*
 * Shows the options of one group as chips in the same item layout as the tag list, using the outer
 * group's index, set through setPosition, to pick the selected colour. Tapping a chip marks its
 * bean selected and hands the group index and the chip's adapter position to
 * SetThreeListPop.threeOnClickListener. It then reports the group index to the onItemCheck
 * callback, which must be set first.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ThreeListBean;
import com.obrara.benben.widget.pop.SetThreeListPop;

public class SetThreeItemAdapter extends BaseQuickAdapter<ThreeListBean.ThreeListItemBean, BaseViewHolder> {
    private Context mContext;
    public onItemCheck onItemCheck;

    public SetThreeItemAdapter(Context context) {
        super(R.layout.adapter_set_more_list);
        this.mContext = context;
    }

    /**
     * Index of the owning group row, read both when binding and when a chip is clicked; it stays 0
     * until setPosition runs.
     */
    private int mPosition;

    @Override
    protected void convert(BaseViewHolder holder, ThreeListBean.ThreeListItemBean threeBean) {
        TextView tvContent = ((TextView) holder.itemView.findViewById(R.id.tv_set_item));
        tvContent.setText(threeBean.getTitle());
        if (threeBean.isSelect()) {
            // Groups 0 and 1 each have their own selected shape; any other group index uses the
            // third.
            if (mPosition==0){
                tvContent.setBackgroundResource(R.drawable.shape_edit_three_b865ff_14radius);
            }else if (mPosition==1){
                tvContent.setBackgroundResource(R.drawable.shape_edit_three_fb605a_14radius);
            }else {
                tvContent.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);
            }
            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            // Unselected chips are reset explicitly so a reused view doesn't keep a selected
            // colour.
            tvContent.setBackgroundResource(R.drawable.shape_f6f7f9_14radius);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        tvContent.setOnClickListener(v ->
                {
                    // The select flag is set before the static call and the callback, so any
                    // rebind they cause sees this chip as selected. This method never clears the
                    // flags of other chips.
                    threeBean.setSelect(true);
                    SetThreeListPop.threeOnClickListener(mPosition,holder.getAdapterPosition());
                    onItemCheck.onCheck(mPosition);
                }
        );
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }


    public interface onItemCheck {
        void onCheck(int position);
    }

    public void setOnItemCheck(SetThreeItemAdapter.onItemCheck itemCheck) {
        onItemCheck = itemCheck;
    }
}
