/*
 * Static info screen that only sets its layout and title, with no data loading or interaction.
 */
package com.obrara.benben.ui.mine.activity;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 美颜说明：美颜效果在视频通话中调整
 */
public class BeautyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty;
    }

    @Override
    protected void initData() {
        initTitle("美颜");
    }
}
