/*
 * Shows the verification-success page under its title; its only button just finishes the activity.
 */
package com.obrara.benben.ui.mine.activity;

import android.widget.Button;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

public class VerificationSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_withdrawal)
    Button btnPersonAttestation;


    @Override
    protected void initData() {
        initTitle("验证成功");
        // The button field btnPersonAttestation is bound to the btn_withdrawal id in this layout.
        btnPersonAttestation.setOnClickListener(v -> finish());
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_validation_success;
    }
}
