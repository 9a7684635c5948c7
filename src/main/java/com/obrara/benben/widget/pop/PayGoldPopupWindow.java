package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.commoncore.utils.ScreenUtils;

/**
 * Asks the user to confirm paying the given gold price for publishing a date invitation; confirm
 * closes the popup and hands on to the listener.
 */
public class PayGoldPopupWindow extends PopupWindow {

    private Activity mContext;
    private OnButtonClickListener onButtonClickListener;

    public PayGoldPopupWindow(Activity context, String price) {
        super(context);
        this.mContext = context;
        View rootView = View.inflate(mContext, R.layout.pop_shiding_worn, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("支付金币");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("发布约单需支付" + price + "金币");
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        tvSure.setText("确定支付");
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.submitDynamic();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setFocusable(true);
        setContentView(rootView);
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void submitDynamic();
    }
}
