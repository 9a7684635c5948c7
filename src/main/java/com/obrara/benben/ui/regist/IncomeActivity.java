/*
 * Runs one registration step with rows for income, house, marital status and an age range, plus a
 * next button, and sends all seven clickable views into one click handler. Only the back arrow and
 * the next button act. Back closes the screen, and next opens PictureActivity and then closes this
 * one. Clicks on the rows are received but change no state.
 */
package com.obrara.benben.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.home.picture.PictureActivity;
import com.obrara.commoncore.utils.StatusBarUtils;

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.ll_marry)
    LinearLayout llMarry;
    @BindView(R.id.tv_age_begin)
    TextView tvAgeBegin;
    @BindView(R.id.ll_age_begin)
    LinearLayout llAgeBegin;
    @BindView(R.id.tv_age_end)
    TextView tvAgeEnd;
    @BindView(R.id.ll_age_end)
    LinearLayout llAgeEnd;
    @BindView(R.id.btn_income_next)
    Button btnIncomeNext;

    /**
     * Runs after the parent's setup, sets the status bar to the white color resource and asks for
     * dark status-bar icons so they stay readable on it.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind looks up every annotated view starting at the window's decor view, so the layout
        // has to be in place by this point. A missing id throws instead of leaving a field null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.ll_income, R.id.ll_house, R.id.ll_marry, R.id.ll_age_begin, R.id.ll_age_end, R.id.btn_income_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_income:
                break;
            case R.id.ll_house:
                break;
            case R.id.ll_marry:
                break;
            case R.id.ll_age_begin:
                break;
            case R.id.ll_age_end:
                break;
            case R.id.btn_income_next:
                // Finishing right after starting the next screen drops this one from the back
                // stack, so pressing back in PictureActivity does not return here.
                startActivity(new Intent(mContext, PictureActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initData() {

    }
}
