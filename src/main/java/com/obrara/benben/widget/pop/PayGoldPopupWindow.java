package com.obrara.benben.widget.pop;

import android.app.Activity;

import com.obrara.benben.pop.ShildingWornPopupWindow;

/**
 * Asks the user to confirm paying the given gold price for publishing a date invitation; confirm
 * closes the popup and hands on to the listener.
 */
public class PayGoldPopupWindow extends ShildingWornPopupWindow {

    public PayGoldPopupWindow(Activity context, String price) {
        super(context);
        setTitle("支付金币");
        setTvContent("发布约单需支付" + price + "金币");
        setTvSure("确定支付");
        setOnButtonClickListener((OnButtonClickListener) null);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        super.setOnButtonClickListener(() -> {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.submitDynamic();
            }
        });
    }

    public interface OnButtonClickListener {
        void submitDynamic();
    }
}
