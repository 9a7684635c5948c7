/*
 * Edits the user's WeChat ID, prefilled from the wx extra. A non-blank trimmed value is stored
 * under the wechat key through PhoneSetActivity.saveContact. After the save and profile refresh,
 * the screen returns it as wxNumber with RESULT_OK and closes.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 设置微信号（extra: wx，返回 wxNumber）
 */
public class WxSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_set;
    }

    @Override
    protected void initData() {
        initTitle("微信号");
        EditText edtContent = findViewById(R.id.et_content);
        edtContent.setText(getIntent().getStringExtra("wx"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String value = edtContent.getText().toString().trim();
            // A field left blank or holding only spaces is refused with a toast, and no request is
            // sent.
            if (TextUtils.isEmpty(value)) {
                toast("请输入微信号");
                return;
            }
            PhoneSetActivity.saveContact(mContext, "wechat", value, () -> {
                setResult(RESULT_OK, new Intent().putExtra("wxNumber", value));
                finish();
            });
        });
    }
}
