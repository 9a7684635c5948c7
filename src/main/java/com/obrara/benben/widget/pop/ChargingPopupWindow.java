package com.obrara.benben.widget.pop;

import android.app.Activity;

import com.obrara.benben.pop.ShildingWornPopupWindow;

/**
 * Tells the user that a price tier needs the given score (diamonds earned), and offers to go and
 * earn them.
 */
public class ChargingPopupWindow extends ShildingWornPopupWindow {

    public ChargingPopupWindow(Activity context, int score) {
        super(context);
        setTitle("收益不足");
        setTvContent("累计收益达到" + score + "钻石才能设置该价格，多和异性聊天可以提升收益");
        setTvSure("去提升");
    }

    public void setOnCheckClick(OnCheckClick onCheckClick) {
        setOnButtonClickListener(onCheckClick::onCheck);
    }

    public interface OnCheckClick {
        void onCheck();
    }
}
