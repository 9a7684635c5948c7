/*
 * Shows MoreListPopBean tags as selectable chips and lets at most five be checked at once.
 * setCheckPosition toggles one bean's check flag, reports the new checked total through the
 * onItemCheck callback and refreshes the whole list. convert then paints each checked chip with a
 * colour chosen by the bean's state. The callback must be set with setOnItemCheck before
 * setCheckPosition toggles anything.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MoreListPopBean;
import com.obrara.commoncore.utils.ToastUtils;

public class SetMoreListAdapter extends BaseQuickAdapter<MoreListPopBean, BaseViewHolder> {
    private Context mContext;
    private int mPosition = -1;
    public onItemCheck onItemCheck;

    public SetMoreListAdapter(Context context) {
        super(R.layout.adapter_set_more_list);
        this.mContext = context;
    }

    /**
     * Only checked items get a coloured background and white text; unchecked rows get back the
     * background and text colours the view had when first bound.
     */
    @Override
    protected void convert(BaseViewHolder holder, MoreListPopBean model) {
        TextView tvContent = ((TextView) holder.itemView.findViewById(R.id.tv_set_item));
        tvContent.setText(model.getTitle());
        // The defaults are captured once per TextView, on its first bind and before any checked
        // styling below, so they hold the layout's own background and ColorStateList. Capturing
        // after styling would store the coloured chip as the default.
        if (tvContent.getTag(R.id.tv_set_item) == null) {
            tvContent.setTag(R.id.tv_set_item, new Object[]{tvContent.getBackground(), tvContent.getTextColors()});
        }
        Object[] defaults = (Object[]) tvContent.getTag(R.id.tv_set_item);
        if (model.isCheck()) {
            // States 1 to 4 each select their own rounded shape; any other state, such as 0 or 5,
            // uses the last shape.
            if (model.getState()==1){
                tvContent.setBackgroundResource(R.drawable.shape_more_738afb_14radius);
            }else if (model.getState()==2){
                tvContent.setBackgroundResource(R.drawable.shape_more_16d2ff_14radius);
            }else if (model.getState()==3){
                tvContent.setBackgroundResource(R.drawable.shape_more_ff5019_14radius);
            }else if (model.getState()==4){
                tvContent.setBackgroundResource(R.drawable.shape_more_18c246_14radius);
            }else {
                tvContent.setBackgroundResource(R.drawable.shape_more_cc3dff_14radius);
            }
            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            tvContent.setBackground((Drawable) defaults[0]);
            tvContent.setTextColor((ColorStateList) defaults[1]);
        }
    }

    /**
     * Counts the checked items first, then decides: a checked item can always be unchecked, and an
     * unchecked one can be checked unless exactly five are already checked. With four checked,
     * tapping an unchecked item checks it and reports 5. With five checked, tapping a checked one
     * reports 4, while tapping an unchecked one shows the toast and returns without a callback or
     * refresh. Position must be a valid index into getData().
     */
    public void setCheckPosition(int position) {
        mPosition = position;
        int count = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isCheck()) {
                count++;
            }
        }
        if (getData().get(position).isCheck() || count != 5) {
            getData().get(position).setCheck(!getData().get(position).isCheck());
            if (getData().get(position).isCheck()){
                // Pre-increment and pre-decrement make the callback receive the total after the
                // toggle, not before it.
                onItemCheck.onShowCheck(++count);
            }else {
                onItemCheck.onShowCheck(--count);
            }

        } else {
            ToastUtils.show(mContext,"最多五个");
            return;
        }
        notifyDataSetChanged();
    }

    public interface onItemCheck {
        void onShowCheck(int count);
    }

    public void setOnItemCheck(SetMoreListAdapter.onItemCheck itemCheck) {
        onItemCheck = itemCheck;
    }
}
