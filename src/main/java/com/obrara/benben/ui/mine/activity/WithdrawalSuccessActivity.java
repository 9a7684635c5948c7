/*
 * Shows the withdrawal-success page; both of its buttons only finish this activity.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

public class WithdrawalSuccessActivity extends BaseActivity {

    @Override
    protected void initData() {
        initTitle("提现");
    }



    /**
     * Both ids reach this method through the binding's debounced listeners, and each case ends in
     * finish().
     */
    @OnClick({R.id.btn_withdrawal,R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal:
                finish();
                break;
            case R.id.btn_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_success;
    }
}
