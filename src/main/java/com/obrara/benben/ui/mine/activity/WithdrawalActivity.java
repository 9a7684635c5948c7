/*
 * Lets the user withdraw diamonds. On start it loads the account info, then shows the bound payout
 * account and the minimum amount. Tapping the button posts the entered amount. When no account is
 * bound, or a withdrawal error with code 0 is neither of two known messages, BaoActivity is opened
 * with request code 1000, and a RESULT_OK return from it reloads the info. A successful withdrawal
 * opens WithdrawalSuccessActivity and closes this screen.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.MyDiamondBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phone_show)
    TextView tvPhoneShow;
    @BindView(R.id.edt_money_withdrawal)
    EditText edtMoneyWithdrawal;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;

    @Override
    protected void initData() {
        // Loading here, not in onResume, fetches the info once per launch, plus again after each
        // successful return from BaoActivity.
        getMyDiamond();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_back, R.id.btn_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_withdrawal:
                // Only emptiness is checked before posting; format and limits are left to the
                // server, whose message onError shows.
                if (TextUtils.isEmpty(edtMoneyWithdrawal.getText().toString())) {
                    toast("请输入钻石数量");
                    return;
                }
                saveDiamondWithdrawal();
                break;
            default:
                break;
        }
    }

    private void saveDiamondWithdrawal() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DIAMOND_WITHDRAWAL)
                .addParam("diamond", edtMoneyWithdrawal.getText().toString())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        MyApplication.openActivity(mContext, WithdrawalSuccessActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                        // Code 0 with a message containing neither the insufficient-diamonds text
                        // nor the minimum-withdrawal text is treated as needing account setup, so
                        // BaoActivity opens. A message containing 钻石不足 only shows the toast.
                        if (code == 0 && !message.contains("钻石不足") && !message.contains("提现最低为")) {
                            MyApplication.openActivityForResult(mContext, BaoActivity.class, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    private void getMyDiamond() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_DIAMOND)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        MyDiamondBean myDiamondBean = JSONUtils.jsonString2Bean(data, MyDiamondBean.class);
                        // A null account means none is bound. The user is sent to BaoActivity, and
                        // the tip and the default amount below are still filled in.
                        if (myDiamondBean.getAccount() == null) {
                            toast("未绑定支付宝，请前往绑定");
                            MyApplication.openActivityForResult(mContext, BaoActivity.class, 1000);
                        }else {
                            tvPhoneShow.setText(myDiamondBean.getAccount() + "  " + myDiamondBean.getTrue_name());
                        }
                        tvTip.setText("最低提现金额" + myDiamondBean.getLow_withdraw_money() + "元");
                        // The minimum is prefilled as the entry, so tapping withdraw at once
                        // requests the minimum; a minimum of 10 puts "10" in the field.
                        edtMoneyWithdrawal.setText(myDiamondBean.getLow_withdraw_money() + "");
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one both BaoActivity launches use; any other code or result
        // leaves the shown info unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            getMyDiamond();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Sets the status bar to the page's background color and asks for light-status-bar mode.
        StatusBarUtils.setStatusBarColor(this, R.color.color_F6F7F9);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }
}
