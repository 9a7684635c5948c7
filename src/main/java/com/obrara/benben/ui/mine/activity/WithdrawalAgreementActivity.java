/*
 * Shows the withdrawal agreement page. On start it sets the title, posts a request for the
 * agreement named user_agreement, and loads the returned text into the progress web view. Server
 * errors show their message and network failures a fixed toast, leaving the view empty.
 */
package com.obrara.benben.ui.mine.activity;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.commoncore.widget.TopProgressWebView;

import java.io.IOException;

import okhttp3.Call;

public class WithdrawalAgreementActivity extends BaseActivity {

    @BindView(R.id.tpwv_view)
    TopProgressWebView tpwvView;
    @Override
    protected void initData() {
        initTitle("提现协议");
        getAgreement();
    }

    private void getAgreement() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", "user_agreement")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The response string is handed as-is to loadTextContent.
                        tpwvView.loadTextContent(data);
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
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_rules;
    }
}
