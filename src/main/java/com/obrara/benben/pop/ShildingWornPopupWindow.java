/*
 * Shows a confirm/cancel popup whose title, body and confirm-button text are set by the caller
 * before showing it. Cancel dismisses the popup. Confirm only calls the registered
 * OnButtonClickListener and leaves any dismissing to that listener. Like the greeting popup, it is
 * 80% of the screen wide and dims the host window while shown.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.commoncore.utils.ScreenUtils;

public class ShildingWornPopupWindow extends PopupWindow {
    /**
     * The title, content and confirm views are public so callers can restyle them directly. The
     * cancel view stays private because its only behaviour is dismissing.
     */
    public TextView tvTitle;
    private Activity mContext;
    public TextView tvContent;
    public TextView tvSure;
    private TextView tvCancel;

    public ShildingWornPopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_shiding_worn, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup does not close on confirm, and setOnButtonClickListener must
                        // be called before the button is tapped.
                        onButtonClickListener.mySubmit();
                    }
                }
        );
        setFocusable(true);
        setContentView(view);
        // Width is 80% of the screen, for example 720 px on a 900 px wide screen.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    public void setTvContent(String title) {
        tvContent.setText(title);
    }
    public void setTvSure(String title) {
        tvSure.setText(title);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The host window's alpha drops to 0.7 only after the popup is shown.
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // The host window's alpha is restored to 1 whether the popup was closed by cancel, by an
        // outside touch or by the confirm listener.
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    //声明一个接口
    public interface OnButtonClickListener {
        void mySubmit();
    }

}
