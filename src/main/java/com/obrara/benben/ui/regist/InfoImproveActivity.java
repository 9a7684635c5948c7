/*
 * Runs one registration step with an invite-code choice, a gender choice and a next button, and
 * handles all clicks in one method. The two invite options are kept to at most one checked button
 * by unchecking the other one by hand, and the two gender rows do the same. Next opens
 * SelectCityActivity and closes this screen. The typed invite code and the chosen options are not
 * read here.
 */
package com.obrara.benben.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.commoncore.utils.StatusBarUtils;

public class InfoImproveActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rbt_invite_code)
    RadioButton rbtInviteCode;
    @BindView(R.id.edt_invite_code)
    EditText edtInviteCode;
    @BindView(R.id.rbt_no_code)
    RadioButton rbtNoCode;
    @BindView(R.id.rbt_man)
    RadioButton rbtMan;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.rbt_women)
    RadioButton rbtWomen;
    @BindView(R.id.ll_women)
    LinearLayout llWomen;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind needs the layout already in the window, because its lookups start at the decor
        // view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.rbt_invite_code, R.id.rbt_no_code, R.id.ll_man, R.id.ll_women, R.id.btn_next})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rbt_invite_code:
                // A tapped RadioButton checks itself before the click listener runs, so this test
                // is normally true and clears the other option. For example, tapping no code while
                // invite code is checked leaves only no code checked.
                if (rbtInviteCode.isChecked()) {
                    rbtNoCode.setChecked(false);
                }
                break;
            case R.id.rbt_no_code:
                if (rbtNoCode.isChecked()) {
                    rbtInviteCode.setChecked(false);
                }
                break;
            // Clicks arrive on the whole row, not on the radio button, so both buttons are set
            // explicitly here.
            case R.id.ll_man:
                rbtMan.setChecked(true);
                rbtWomen.setChecked(false);
                break;
            case R.id.ll_women:
                rbtMan.setChecked(false);
                rbtWomen.setChecked(true);
                break;
            case R.id.btn_next:
                startActivity(new Intent(mContext, SelectCityActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_improve;
    }

    @Override
    protected void initData() {

    }
}
