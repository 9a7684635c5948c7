/*
 * Edits the user's QQ number. The qq extra prefills the field, and a non-blank trimmed value is
 * saved through PhoneSetActivity.saveContact. Only after the save and the profile refresh is the
 * value returned as qqNumber with RESULT_OK.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 设置QQ号（extra: qq，返回 qqNumber）
 */
public class QqSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_set;
    }

    @Override
    protected void initData() {
        initTitle("QQ号");
        EditText edtContent = findViewById(R.id.et_content);
        edtContent.setText(getIntent().getStringExtra("qq"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String value = edtContent.getText().toString().trim();
            // Input made only of whitespace trims to empty and is rejected before any request.
            if (TextUtils.isEmpty(value)) {
                toast("请输入QQ号");
                return;
            }
            PhoneSetActivity.saveContact(mContext, "qq", value, () -> {
                setResult(RESULT_OK, new Intent().putExtra("qqNumber", value));
                finish();
            });
        });
    }
}
