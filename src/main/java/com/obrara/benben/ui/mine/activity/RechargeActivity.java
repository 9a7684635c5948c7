/*
 * Runs the coin top-up flow. initData loads the package grid and registers payResultListener,
 * which onDestroy removes, and every resume reloads the balance. Tapping a package first creates
 * an order with the chosen pay type. It then requests payment parameters for that order number and
 * hands them to the Alipay SDK on a worker thread or to the WeChat app. Alipay results go straight
 * into payResultListener on the UI thread. wxPay only sends the request, leaving any result to the
 * listener registered with PayListenerUtils.
 */
package com.obrara.benben.ui.mine.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.RechargeAdapter;
import com.obrara.benben.ui.bean.MemberBean;
import com.obrara.benben.ui.bean.MyDiamondBean;
import com.obrara.benben.ui.bean.RechargeBean;
import com.obrara.benben.ui.bean.WxPayBean;
import com.obrara.benben.utils.PayListenerUtils;
import com.obrara.benben.utils.PayResultListener;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 金币充值：选择支付方式，点击充值套餐下单支付
 */
public class RechargeActivity extends BaseActivity {
    private TextView tvGold;
    /**
     * cbxBao selects Alipay and cbxWc selects WeChat Pay. goRecharge reads them to choose pay_type
     * and the payment endpoint.
     */
    private CheckBox cbxBao;
    private CheckBox cbxWc;
    private RechargeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        initTitle("充值");
        tvGold = findViewById(R.id.tv_gold);
        cbxBao = findViewById(R.id.cbx_bao);
        cbxWc = findViewById(R.id.cbx_wc);
        cbxBao.setOnClickListener(v -> {
            // Each box forces itself on and the other off, so the pair acts like radio buttons:
            // tapping the box that is already checked keeps it checked instead of toggling it off.
            cbxBao.setChecked(true);
            cbxWc.setChecked(false);
        });
        cbxWc.setOnClickListener(v -> {
            cbxBao.setChecked(false);
            cbxWc.setChecked(true);
        });
        RecyclerView rcvView = findViewById(R.id.rcv_view);
        rcvView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new RechargeAdapter();
        rcvView.setAdapter(adapter);
        // The tapped MemberBean is read from the adapter's current data at the clicked grid
        // position.
        adapter.setOnItemClickListener((a, view, position) -> goRecharge(adapter.getData().get(position)));
        // payResultListener is a field initializer, so it already exists here even though it is
        // declared further down.
        PayListenerUtils.getInstance(this).addListener(payResultListener);
        getRechargeRules();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume updates the balance after returning from
        // PaymentSuccessActivity or a payment app.
        getBalance();
    }

    private void getBalance() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_BALANCE)
                .json().post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                MyDiamondBean bean = JSONUtils.jsonString2Bean(data, MyDiamondBean.class);
                // The balance string is parsed as a double and cast to int, which drops the
                // fraction: "12.80" shows as 12.
                tvGold.setText("金币余额：" + (int) Double.parseDouble(bean.getUser_money()));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void getRechargeRules() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE_RULES)
                .addParam("group", 1)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<MemberBean> list = JSONUtils.jsonString2Beans(data, MemberBean.class);
                // The list returned for group 1 replaces the adapter's data wholesale.
                adapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void goRecharge(MemberBean bean) {
        // If the layout leaves both boxes unchecked, no order is created until the user taps one
        // of them.
        if (!cbxBao.isChecked() && !cbxWc.isChecked()) {
            toast("请选择支付方式");
            return;
        }
        // The choice is captured once so that the order request and the later payment call use the
        // same method, even if the boxes change in between.
        boolean alipay = cbxBao.isChecked();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE)
                .addParam("order_type", 1)
                .addParam("pay_type", alipay ? "alipay" : "wxpay")
                .addParam("product_id", bean.getId())
                .addParam("payable_money", bean.getMoney())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                RechargeBean rechargeBean = JSONUtils.jsonString2Bean(data, RechargeBean.class);
                goPayment(rechargeBean.getOrder_sn(), alipay);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void goPayment(String orderSn, boolean alipay) {
        BaseOkHttpClient.newBuilder().url(alipay ? NetUrlUtils.ALIPAY_PAYMENT : NetUrlUtils.WECHAT_PAYMENT)
                .addParam("order_sn", orderSn)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // An empty data field means no payment parameters came back, so the server message
                // is shown instead of starting a payment.
                if (StringUtils.isEmpty(data)) {
                    toast(msg);
                } else if (alipay) {
                    // For Alipay, data is passed on unchanged as the order string. For WeChat it
                    // is parsed into WxPayBean first.
                    alipay(data);
                } else {
                    wxPay(JSONUtils.jsonString2Bean(data, WxPayBean.class));
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void wxPay(WxPayBean wxPayBean) {
        IWXAPI wxApi = ((MyApplication) getApplication()).getWeiChartApi();
        if (!wxApi.isWXAppInstalled()) {
            toast("您没有安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        // packageValue is a fixed constant, while every other request field is copied from the
        // server's WxPayBean.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();
        wxApi.sendReq(req);
    }

    private void alipay(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result is
        // posted back to the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(mContext).payV2(orderInfo, true);
            runOnUiThread(() -> {
                // Only resultStatus "9000" counts as success. Any other status, or none at all,
                // shows the cancel toast rather than calling onPayError.
                if ("9000".equals(result.get("resultStatus"))) {
                    payResultListener.onPaySuccess();
                } else {
                    toast("支付取消！");
                }
            });
        }).start();
    }

    private final PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySuccess() {
            toast("支付成功");
            MyApplication.openActivity(mContext, PaymentSuccessActivity.class);
        }

        @Override
        public void onPayCancel() {
            toast("取消支付");
        }

        @Override
        public void onPayError() {
            toast("支付失败");
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps PayListenerUtils from calling back into a
        // destroyed activity.
        PayListenerUtils.getInstance(this).removeListener(payResultListener);
        super.onDestroy();
    }
}
