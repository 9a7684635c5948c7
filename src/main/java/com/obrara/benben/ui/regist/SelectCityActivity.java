/*
 * Registration step that lists the cities from the select_city string array and moves on to
 * IncomeActivity when any row is tapped.
 */
package com.obrara.benben.ui.regist;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 注册向导：选择所在城市
 */
public class SelectCityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initData() {
        initTitle("选择城市");
        ListView lvCity = findViewById(R.id.lv_city);
        lvCity.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.select_city)));
        // Every row opens the same next screen, and finish() takes this step off the back stack so
        // Back from IncomeActivity does not return here.
        lvCity.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(mContext, IncomeActivity.class));
            finish();
        });
    }
}
