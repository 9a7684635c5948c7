/*
 * Bottom sheet with two choices, inflated from pop_two_choice. The first row calls submitDynamic
 * on the listener set through setOnButtonClickListener, the second row calls submitContract, and
 * the cancel row dismisses. The listener is read at click time, so it may be set after
 * construction. With no listener set, the two rows do nothing. The rows never dismiss the sheet
 * themselves, so the listener has to do that.
 */
package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrara.benben.R;

/**
 * Bottom menu of the dynamic tab: publish a post or a date invitation.
 */
public class SubmitDynamicOrContractPopupWindow extends DimPopupWindow {

    private OnButtonClickListener onButtonClickListener;

    public SubmitDynamicOrContractPopupWindow(Activity context) {
        super(context);
        View rootView = View.inflate(mContext, R.layout.pop_two_choice, null);
        TextView tvDynamic = rootView.findViewById(R.id.tv_first_choice);
        TextView tvContract = rootView.findViewById(R.id.tv_second_choice);
        tvDynamic.setText("发布动态");
        tvContract.setText("发布约单");
        tvDynamic.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.submitDynamic();
            }
        });
        tvContract.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.submitContract();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Focusable and outside-touchable, with the transparent background set below, so the sheet
        // takes key input and reacts to touches outside it.
        setFocusable(true);
        setContentView(rootView);
        // Full screen width; the height follows the inflated content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void submitDynamic();

        void submitContract();
    }
}
