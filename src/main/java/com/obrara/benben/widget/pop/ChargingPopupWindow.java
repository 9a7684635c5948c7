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
 * Tells the user that a price tier needs the given score (diamonds earned), and offers to go and
 * earn them.
 */
public class ChargingPopupWindow extends PopupWindow {

    private Activity mContext;
    private OnCheckClick onCheckClick;

    public ChargingPopupWindow(Activity context, int score) {
        super(context);
        this.mContext = context;
        View rootView = View.inflate(mContext, R.layout.pop_shiding_worn, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("收益不足");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("累计收益达到" + score + "钻石才能设置该价格，多和异性聊天可以提升收益");
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        tvSure.setText("去提升");
        tvSure.setOnClickListener(v -> {
            if (onCheckClick != null) {
                onCheckClick.onCheck();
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

    public void setOnCheckClick(OnCheckClick onCheckClick) {
        this.onCheckClick = onCheckClick;
    }

    public interface OnCheckClick {
        void onCheck();
    }
}
