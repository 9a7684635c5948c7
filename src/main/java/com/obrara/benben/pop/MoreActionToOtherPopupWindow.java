/*
 * Offers the actions available on another user's profile: a block or unblock toggle, a complaint
 * entry, and cancel. The toggle's label is chosen once, at construction, from the user bean's
 * black-list flag, and does not change while the popup exists. Each action closes the popup before
 * calling the listener, and cancel only closes it. Showing the popup dims the host window and
 * dismissing it restores full opacity.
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
import com.obrara.benben.ui.bean.UserInfoBean;

public class MoreActionToOtherPopupWindow extends PopupWindow {
    private Activity mContext;
    /**
     * The block and complaint buttons call this directly, so set it before the popup is shown.
     */
    OnRightClickListener onRightClickListener;
    private UserInfoBean mUserInfoBean;

    public MoreActionToOtherPopupWindow(Activity context, UserInfoBean userInfoBean) {
        super(context);
        this.mContext = context;
        this.mUserInfoBean = userInfoBean;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_more_action, null);
        TextView tvShielding = view.findViewById(R.id.tv_shielding);
        // A value of 0 shows the block label and any other value shows the unblock label. Which
        // action it means is left to the listener's onClickShielding.
        if (mUserInfoBean.getIs_black() == 0) {
            tvShielding.setText("拉黑");
        } else {
            tvShielding.setText("取消拉黑");
        }
        tvShielding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so the window alpha is already back to 1 when the
                // listener runs, for example if it opens a dialog.
                dismiss();
                onRightClickListener.onClickShielding();
            }
        });
        TextView tvComplaint = view.findViewById(R.id.tv_complaint);
        tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Follows the same order as shielding: dismiss, then notify.
                onRightClickListener.onClickComplaint();
            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and does not notify the listener.
                dismiss();
            }
        });
        setFocusable(true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // The transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the whole activity window to 0.7 alpha; dismiss restores it to 1.
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1;
            mContext.getWindow().setAttributes(lp);
        }
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onClickShielding();

        void onClickComplaint();
    }
}
