/*
 * Shows the wallet screen: the account bound for withdrawals, money, minimum withdrawal, exchange
 * rate, and a diamond or gold figure. onResume runs two requests that fill these views.
 * getMyDiamond supplies most of the fields and keeps the parsed bean for the account screen.
 * getMyBalance supplies the gold figure, and the user's sex decides which of the two requests
 * writes the shared counter. Taps open the record, withdrawal and income screens, or load the
 * rules or the agreement from the server and show it in a web view.
 */
package com.obrara.benben.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.MyApplication;
import com.obrara.benben.NormalWebViewActivity;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.MyDiamondBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;

import okhttp3.Call;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_income_details)
    TextView tvIncomeDetails;
    @BindView(R.id.tv_withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rtly_bao)
    RelativeLayout rtlyBao;
    @BindView(R.id.tv_bao_phone)
    TextView tvBaoPhone;
    @BindView(R.id.tv_low_money)
    TextView tvLowMoney;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;

    /**
     * Set by getMyDiamond. It is null until that request succeeds and is passed unchanged to
     * BaoActivity.
     */
    private MyDiamondBean myDiamondBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initData() {
        initTitle("钱包");

        rightTitle.setText("提现规则");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the figures update after returning from any screen
        // opened here.
        getMyDiamond();
        getMyBalance();
    }

    @OnClick({R.id.tv_withdrawal_record, R.id.tv_withdrawal, R.id.tv_income_details, R.id.right_title,
            R.id.rtly_bao, R.id.tv_pay_details, R.id.tv_wallet_agreement})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.right_title:
                getWithdrawalRules();
                break;
            case R.id.rtly_bao:
                bundle = new Bundle();
                // The bean travels as a Serializable extra, so a tap before getMyDiamond returns
                // passes null.
                bundle.putSerializable("bean", myDiamondBean);
                MyApplication.openActivity(mContext, BaoActivity.class, bundle);
                break;
            case R.id.tv_withdrawal_record:
                MyApplication.openActivity(mContext, WithdrawalRecordActivity.class);
                break;
            case R.id.tv_withdrawal:
                MyApplication.openActivity(mContext, WithdrawalActivity.class);
                break;
            case R.id.tv_income_details:
                MyApplication.openActivity(mContext, IncomeActivity.class);
                break;
            case R.id.tv_pay_details:
                MyApplication.openActivity(mContext, GoldRecordeActivity.class);
                break;
            case R.id.tv_wallet_agreement:
                // The key tells the server which agreement to return.
                getWithDrawAgreement("withdraw_agreement");
                break;
        }
    }

    private void getWithDrawAgreement(String protocol) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", protocol)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String url, String message) {
                Bundle bundle = new Bundle();
                // The reply string goes to NormalWebViewActivity under the url key with isHtmlText
                // set to true, the same way the withdrawal rules are opened.
                bundle.putString("url", url);
                bundle.putBoolean("isHtmlText", true);
                bundle.putString("title", "用户提现协议");
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
            }

            // Errors are shown as a toast, and a failed request opens nothing.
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

    /**
     * 获取提现规则
     */
    private void getWithdrawalRules() {
        // Unlike the agreement request, this one sends a JSON body with no parameters.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.WITHDRAWAL_RULES)
                .json()
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String detailsBean, String message) {
                Bundle bundle = new Bundle();
                bundle.putString("url", detailsBean);
                bundle.putBoolean("isHtmlText", true);
                bundle.putString("title", "提现规则");
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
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

    private void getMyDiamond() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_DIAMOND)
                .json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                myDiamondBean = JSONUtils.jsonString2Bean(data, MyDiamondBean.class);
                // A missing account shows a fixed label meaning the account is not bound.
                tvBaoPhone.setText(myDiamondBean.getAccount() == null ? "未绑定" : myDiamondBean.getAccount());
                // tvDiamonds is shared with getMyBalance. When sex is 0 it shows the diamond count
                // from this reply, and when sex is 1 it shows the gold balance from getMyBalance,
                // so only one of the two writes it.
                if (LoginCheckUtils.getUserInfo().getSex()==0)
                    tvDiamonds.setText("当前钻石" + myDiamondBean.getDiamond());
                tvMoney.setText(myDiamondBean.getMoney() + "");
                tvLowMoney.setText("最低提现金额:" + myDiamondBean.getLow_withdraw_money() + "元");
                // Shows low_withdraw as the number of diamonds per yuan. With a value of 10, the
                // text ends with 10钻石=1元.
                tvExchangeRate.setText("钻石兑换汇率:" + myDiamondBean.getLow_withdraw() + "钻石=1元");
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

    private void getMyBalance() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_BALANCE)
                .json().post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                MyDiamondBean bean = JSONUtils.jsonString2Bean(data, MyDiamondBean.class);
                // Only user_money is used from this reply. The view is written only when sex is 1.
                if (LoginCheckUtils.getUserInfo().getSex()==1)
                    tvDiamonds.setText("当前金币" + bean.getUser_money());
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

}
