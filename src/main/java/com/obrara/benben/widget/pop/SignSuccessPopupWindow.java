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
import com.obrara.benben.ui.bean.SignSuccessBean;
import com.obrara.commoncore.utils.ScreenUtils;

/**
 * Shows the reward of today's sign-in.
 */
public class SignSuccessPopupWindow extends PopupWindow {

    private Activity mContext;

    public SignSuccessPopupWindow(Activity context, SignSuccessBean signSuccessBean) {
        super(context);
        this.mContext = context;
        View rootView = View.inflate(mContext, R.layout.pop_shiding_worn, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("签到成功");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("恭喜获得" + signSuccessBean.getScore() + "金币");
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        tvSure.setText("知道了");
        tvSure.setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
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
}
