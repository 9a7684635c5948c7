/*
 * Builds a confirm-style popup for the sign-in reward. It sets a fixed title and a content line
 * built from SignSuccessBean.getScore(), and gives one confirm button that dismisses the popup.
 * The cancel view is hidden.
 */
package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.view.View;

import com.obrara.benben.R;
import com.obrara.benben.pop.ShildingWornPopupWindow;
import com.obrara.benben.ui.bean.SignSuccessBean;

/**
 * Shows the reward of today's sign-in.
 */
public class SignSuccessPopupWindow extends ShildingWornPopupWindow {

    public SignSuccessPopupWindow(Activity context, SignSuccessBean signSuccessBean) {
        super(context);
        setTitle("签到成功");
        setTvContent("恭喜获得" + signSuccessBean.getScore() + "金币");
        setTvSure("知道了");
        setOnButtonClickListener(this::dismiss);
        getContentView().findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }
}
