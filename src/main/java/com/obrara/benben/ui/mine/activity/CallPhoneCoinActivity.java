package com.obrara.benben.ui.mine.activity;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * Screen with the title "通话结束". It only sets its layout and title.
 */
public class CallPhoneCoinActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_phone_coin;
    }

    @Override
    protected void initData() {
        initTitle("通话结束");
    }
}
