/*
 * Shows a centred-width confirmation popup with a title, a message, a confirm button and a cancel
 * button. Callers set the texts through the setters or the public view fields after construction,
 * because init looks the views up. Confirm reports to OnButtonClickListener without closing the
 * popup, while cancel dismisses it. The host window is dimmed to 0.7 alpha while shown and
 * restored to 1 on dismiss.
 */
package com.obrara.benben.pop;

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

public class FollowPopupWindow extends PopupWindow {

    private Activity mContext;
    private TextView tvCancel;
    /**
     * These views are public so callers can change them directly as well as through the setters.
     */
    public TextView tvSure;
    public TextView tvTitle;
    public TextView tvContent;
    OnButtonClickListener onButtonClickListener;
    public FollowPopupWindow(Activity context)
    {
        super(context);
        this.mContext = context;
        init();
    }
    private void init() {
        View rootView = View.inflate(mContext, R.layout.pop_shiding_worn,null);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvSure = rootView.findViewById(R.id.tv_sure);
        tvCancel = rootView.findViewById(R.id.tv_cancel) ;
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        // Confirm only calls the listener and leaves the popup open; the listener must be set
        // first and is responsible for dismissing.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.mySubmit();

            }
        });
        setFocusable(true);
        setContentView(rootView);
        // Width is 80% of the screen width, truncated to int, e.g. 1080px gives 864px.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext)*0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are set to dismiss it, like the cancel button.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvContent(String tvContent) {
        this.tvContent.setText(tvContent);
    }
    public void setTvSure(String tvSure) {
        this.tvSure.setText(tvSure);
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window to 0.7 alpha after showing; dismiss restores it to 1.
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }
    public interface OnButtonClickListener{
        void mySubmit();
    }
}
