package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obrara.benben.R;

/**
 * Bottom input for the personal signature; confirm hands the text on and closes. While the soft
 * keyboard shows, the screen lifts the input above it with setinputMargin.
 */
public class SetIntroducePop extends PopupWindow {

    private Activity mContext;
    private View viewKeyboard;

    public SetIntroducePop(Activity context, OnIntroduceListener onIntroduceListener) {
        super(context);
        this.mContext = context;
        View rootView = View.inflate(mContext, R.layout.pop_set_introduce, null);
        EditText etIntroduce = rootView.findViewById(R.id.et_introduce);
        viewKeyboard = rootView.findViewById(R.id.view_keyboard);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String introduce = etIntroduce.getText().toString().trim();
            if (!introduce.isEmpty()) {
                onIntroduceListener.onIntroduce(introduce);
            }
            dismiss();
        });
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Puts the keyboard's height below the input, so that the input stays in sight.
     */
    public void setinputMargin(int height) {
        ViewGroup.LayoutParams lp = viewKeyboard.getLayoutParams();
        lp.height = height;
        viewKeyboard.setLayoutParams(lp);
    }

    public void setInputHeightZore() {
        setinputMargin(0);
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

    public interface OnIntroduceListener {
        void onIntroduce(String introduce);
    }
}
