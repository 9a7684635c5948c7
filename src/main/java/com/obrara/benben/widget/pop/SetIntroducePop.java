package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obrara.benben.R;

/**
 * Bottom input for the personal signature; confirm hands the text on and closes. While the soft
 * keyboard shows, the screen lifts the input above it with setinputMargin.
 */
public class SetIntroducePop extends DimPopupWindow {

    private View viewKeyboard;

    public SetIntroducePop(Activity context, OnIntroduceListener onIntroduceListener) {
        super(context);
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

    public interface OnIntroduceListener {
        void onIntroduce(String introduce);
    }
}
