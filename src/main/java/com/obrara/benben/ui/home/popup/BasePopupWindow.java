/*
 * Base popup that inflates the layout a subclass names in getLayoutRes, binds its views with
 * ButterKnife, then runs initView, so bound fields are already usable inside initView. show dims
 * the host activity's window to alpha 0.6 before displaying. dismissPopup sets the alpha back to
 * 1.0 and dismisses. The dismiss listener sends other dismissals through dismissPopup as well, so
 * the dimming is undone.
 */
package com.obrara.benben.ui.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public abstract class BasePopupWindow extends PopupWindow {

    protected Activity context;

    public BasePopupWindow(Context context) {
        // The context must be an Activity, because the cast fails otherwise and the window dimming
        // in show and dismissPopup reads its window.
        this.context = (Activity) context;
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initView();
    }

    protected void initView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setFocusable(true);
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPopup();
            }
        });
    }

    /**
     * 关闭popupwindow
     */
    public void dismissPopup() {
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        context.getWindow().setAttributes(attributes);
        dismiss();
    }

    /**
     * 显示popupwindow
     */
    public void show(View parentView, int gray) {
        // With no parent, nothing is shown and the window stays undimmed.
        if (parentView == null) {
            return;
        }
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        context.getWindow().setAttributes(attributes);
        showAtLocation(parentView, gray, 0, 0);
    }

    public abstract int getLayoutRes();
}
