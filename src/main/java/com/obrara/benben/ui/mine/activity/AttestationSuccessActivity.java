/*
 * Shows the portrait-verification success screen: it supplies its layout and, on setup, sets the
 * title and attaches a click handler to the bound button.
 */
package com.obrara.benben.ui.mine.activity;

import android.widget.Button;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 人像认证成功
 */
public class AttestationSuccessActivity extends BaseActivity {
    @BindView(R.id.btn_attestation_success)
    Button btnPersonAttestation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_success;
    }

    @Override
    protected void initData() {
        initTitle("真人头像认证");
        btnPersonAttestation.setOnClickListener(v -> {
        });
    }
}
