/*
 * Shows the user's phone, WeChat and QQ contact values and opens a separate screen to edit each
 * one. onResume refreshes the three labels from the stored user info and caches the WeChat and QQ
 * values, which the click handler passes on as extras. WeChat and QQ edits come back through
 * onActivityResult under request codes 1000 and 1001; the new value is written to the label and to
 * the stored user info. The phone screen is started without asking for a result.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;

public class ContactInformationActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_set_phone)
    TextView tvSetPhone;
    @BindView(R.id.tv_set_wx)
    TextView tvSetWx;
    @BindView(R.id.tv_set_qq)
    TextView tvSetQq;
    /**
     * These are set only in onResume, so they hold the stored values as of the last resume.
     */
    private String wechat;
    private String qq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_information;
    }

    @Override
    protected void initData() {
        initTitle("联系方式设置");
        viewLine.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.llyt_set_phone, R.id.llyt_set_wx, R.id.llyt_set_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_set_phone:
                Bundle bundle = new Bundle();
                bundle.putString("phone", tvSetPhone.getText().toString());
                // The bundle goes as intent extras, so the phone value is put on the intent.
                startActivity(new Intent(mContext, PhoneSetActivity.class).putExtras(bundle));
                break;
            case R.id.llyt_set_wx:
                // Request code 1000 ties the result to the WeChat branch of onActivityResult; 1001
                // does the same for QQ below.
                startActivityForResult(new Intent(mContext, WxSetActivity.class).putExtra("wx", wechat), 1000);
                break;
            case R.id.llyt_set_qq:
                startActivityForResult(new Intent(mContext, QqSetActivity.class).putExtra("qq", qq), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String wxNumber = data.getStringExtra("wxNumber");
                tvSetWx.setText(wxNumber);
                UserInfoBean userInfo = LoginCheckUtils.getUserInfo();
                userInfo.setWechat(wxNumber);
                // The save matters because onResume runs after this method and re-reads the labels
                // from the stored user info; without it the old value would be shown again.
                LoginCheckUtils.saveUserInfo(userInfo);
            } else if (requestCode == 1001) {
                String qqNumber = data.getStringExtra("qqNumber");
                tvSetQq.setText(qqNumber);
                UserInfoBean userInfo = LoginCheckUtils.getUserInfo();
                userInfo.setQq(qqNumber);
                LoginCheckUtils.saveUserInfo(userInfo);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored value leaves the label showing whatever it already had, so this never
        // blanks a label.
        if (!TextUtils.isEmpty(LoginCheckUtils.getUserInfo().getMobile())) {
            tvSetPhone.setText(LoginCheckUtils.getUserInfo().getMobile());
        }
        if (!TextUtils.isEmpty(wechat = LoginCheckUtils.getUserInfo().getWechat())) {
            tvSetWx.setText(wechat);
        }
        if (!TextUtils.isEmpty(qq = LoginCheckUtils.getUserInfo().getQq())) {
            tvSetQq.setText(qq);
        }
    }
}
