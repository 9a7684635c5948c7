/*
 * A centred dim popup built from a two-choice layout with fixed texts "published" and "signed up"
 * and a cancel button. Each choice calls its own listener method, and only cancel closes the
 * popup.
 */
package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.commoncore.utils.ScreenUtils;

/**
 * Chooses which of my date invitations to list: those I published (type 2) or those I signed up
 * for (type 1); the current type is highlighted.
 */
public class SelectContractTypePopupWindow extends DimPopupWindow {

    private OnButtonClickListener onButtonClickListener;

    public SelectContractTypePopupWindow(Activity context, int selectType) {
        super(context);
        View rootView = View.inflate(mContext, R.layout.pop_two_choice, null);
        TextView tvSubmit = rootView.findViewById(R.id.tv_first_choice);
        TextView tvSignUp = rootView.findViewById(R.id.tv_second_choice);
        tvSubmit.setText("我发布的");
        tvSignUp.setText("我报名的");
        (selectType == 2 ? tvSubmit : tvSignUp).setTextColor(mContext.getResources().getColor(R.color.main_color));
        tvSubmit.setOnClickListener(v -> {
            // A choice does not dismiss the popup itself; closing it is left to the listener.
            if (onButtonClickListener != null) {
                onButtonClickListener.mySubmit();
            }
        });
        tvSignUp.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.mySignUp();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // dismisses it.
        setFocusable(true);
        setContentView(rootView);
        // The popup is 80% of the screen width: for example 864 px on a 1080 px screen.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void mySubmit();

        void mySignUp();
    }
}
