/*
 * Shows the payment-success screen that RechargeActivity opens after a successful payment. Its
 * confirm button just closes the screen.
 */
package com.obrara.benben.ui.mine.activity;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 支付成功
 */
public class PaymentSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void initData() {
        initTitle("支付成功");
        findViewById(R.id.tv_sure).setOnClickListener(v -> finish());
    }
}
