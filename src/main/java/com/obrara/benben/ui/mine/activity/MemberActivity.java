/*
 * Shows the VIP membership screen. It loads the membership plans into a three-column grid, shows
 * the user's VIP status and the support contact ids, and takes the user through buying the
 * selected plan. Buying is a chain of requests: goRecharge creates an order for the selected plan,
 * goPayment asks the server for payment data for that order, and alipay or wxPay hands that data
 * to the matching SDK. The two checkboxes act as the payment-method choice and are read again at
 * each step. Alipay outcomes are read from the PayTask result, and payResultListener handles
 * outcomes reported through PayListenerUtils; it is registered in initData and removed in
 * onDestroy.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.MemberAdapter;
import com.obrara.benben.ui.bean.MemberBean;
import com.obrara.benben.ui.bean.RechargeBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.bean.WxPayBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.PayListenerUtils;
import com.obrara.benben.utils.PayResultListener;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StringUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * VIP会员
 */
public class MemberActivity extends BaseActivity {


    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_member_message)
    TextView tvMemberMessage;
    @BindView(R.id.tv_member_video)
    TextView tvMemberVideo;
    @BindView(R.id.tv_member_ben)
    TextView tvMemberBen;
    @BindView(R.id.tv_member_qian)
    TextView tvMemberQian;
    @BindView(R.id.tv_member_content)
    TextView tvMemberContent;
    @BindView(R.id.llyt_first_day)
    LinearLayout llytFirstDay;
    @BindView(R.id.llyt_second_day)
    LinearLayout llytSecondDay;
    @BindView(R.id.llyt_third_day)
    LinearLayout llytThirdDay;
    @BindView(R.id.cbx_bao)
    CheckBox cbxBao;
    @BindView(R.id.cbx_wc)
    CheckBox cbxWc;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_member_tip)
    TextView tvMemberTip;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;

    /**
     * Holds the plan list; the select flags on its items decide which plan the pay button buys.
     */
    private MemberAdapter adapter;
    /**
     * Created again for every WeChat payment in wxPay.
     */
    IWXAPI wxApi;
    /**
     * First WeChat support id from getKeFuInfo; it stays empty until that reply parses, and
     * getQQInfo reads it when it builds the tip text.
     */
    private String mWechat = "";
    /**
     * Latest profile from getUserInfo; initView reads the copy saved through LoginCheckUtils, not
     * this field.
     */
    private UserInfoBean mUserInfo;


    @Override
    protected void initData() {
        viewLine.setVisibility(View.VISIBLE);
        initTitle("会员");
        initAdapter();
        // These requests run independently of each other; initView first renders from the cached
        // login profile and renders again when getUserInfo returns.
        getRechargeRules();
        initView();
        getKeFuInfo();
        // Registered here and removed in onDestroy; the two calls must stay paired, or the
        // listener, which refers to this activity, stays registered after the activity is gone.
        PayListenerUtils.getInstance(this).addListener(payResultListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume, so a VIP change made after a purchase shows when the user
        // comes back; it is skipped when the user is not logged in.
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                mUserInfo = JSONUtils.jsonString2Bean(response, UserInfoBean.class);
                // Copies the stored token into the fresh bean, so the token saved back below is
                // the stored one, not whatever the response carried.
                mUserInfo.setUser_token(MyApplication.mPreferenceProvider.getToken());
                MyApplication.mPreferenceProvider.setUId(mUserInfo.getId() + "");
                MyApplication.mPreferenceProvider.setToken(mUserInfo.getUser_token());
                MyApplication.mPreferenceProvider.setMySelfImHead(mUserInfo.getHead_img());
                // Saved before initView runs, because initView reads LoginCheckUtils and must see
                // the new VIP fields.
                LoginCheckUtils.saveUserInfo(mUserInfo);
                initView();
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


    /**
     * 初始化视图
     */
    private void initView() {

        // Only vip values 1 and 0 change the text, and any other value leaves the previous text in
        // place; for example, vip 1 with a last time of T shows the expiry sentence with T
        // inserted.
        if (LoginCheckUtils.getUserInfo().getVip() == 1) {
            tvMemberContent.setText("您的VIP会员将于" + LoginCheckUtils.getUserInfo().getVip_last_time() + "到期");
        } else if (LoginCheckUtils.getUserInfo().getVip() == 0) {
            tvMemberContent.setText("VIP会员服务");
        }
    }

    /**
     * 初始化
     */
    private void initAdapter() {
        adapter = new MemberAdapter(mContext);
        rcvView.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvView.setAdapter(adapter);
        // Keeps the selection exclusive by making the tapped position the only selected item; for
        // example, tapping position 2 of four items clears positions 0, 1 and 3.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            List<MemberBean> list = adapter.getData();

            for (int j = 0; j < list.size(); j++) {
                if (i == j) {
                    adapter.getData().get(j).setSelect(true);
                } else {
                    adapter.getData().get(j).setSelect(false);
                }
            }
            // Redraws every row because up to two items changed state and their positions are not
            // tracked.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 获取充值规则
     */
    private void getRechargeRules() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE_RULES)
                .addParam("group", 3)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                List<MemberBean> list = JSONUtils.jsonString2Beans(response, MemberBean.class);
                // Marks the first plan as selected so the pay button has a default before any tap;
                // for an empty list nothing is marked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(0).setSelect(true);
                }
                // Replaces any earlier list as a whole.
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


    @OnClick({R.id.tv_member_message, R.id.tv_member_video, R.id.tv_member_ben, R.id.tv_member_qian,
            R.id.llyt_first_day, R.id.llyt_second_day, R.id.llyt_third_day,
            R.id.cbx_bao, R.id.cbx_wc, R.id.btn_pay})
    public void onViewClicked(View view) {
        // The four text views and the three day layouts are bound to this handler but fall through
        // to default and do nothing.
        switch (view.getId()) {
            case R.id.cbx_bao:
                // Setting both boxes explicitly makes them act like a radio pair; tapping the box
                // that is already checked leaves it checked, because this code overrides its own
                // toggle.
                cbxBao.setChecked(true);
                cbxWc.setChecked(false);
                break;
            case R.id.cbx_wc:
                cbxBao.setChecked(false);
                cbxWc.setChecked(true);
                break;
            case R.id.btn_pay:
                // A recharge request is sent for each selected plan, which is one request under
                // the exclusive selection above; the return skips the payment-method prompt below.
                if (cbxBao.isChecked()||cbxWc.isChecked()){
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).isSelect()){
                            goRecharge(adapter.getData().get(i));
                        }
                    }
                    return;
                }

                // Reached only when neither payment box is checked.
                toast("请选择支付方式");

                break;
            default:
                break;
        }
    }

    /**
     * 充值
     *
     * @param bean 充值数据
     */
    private void goRecharge(MemberBean bean) {
        // Creates the order; the order number the server returns is then passed to goPayment.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE)
                .addParam("order_type", 4)
                .addParam("pay_type", cbxBao.isChecked() ? "alipay" : "wxpay")
                .addParam("product_id", bean.getId())
                .addParam("payable_money", bean.getMoney())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                RechargeBean rechargeBean = JSONUtils.jsonString2Bean(response, RechargeBean.class);
                goPayment(rechargeBean.getOrder_sn());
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

    /**
     * 按所选支付方式支付
     *
     * @param orderSn 订单号
     */
    private void goPayment(String orderSn) {
        // The method is taken from the checkboxes as they are when the order reply arrives; if
        // neither box is checked, no payment request is made.
        if (cbxBao.isChecked()) {
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALIPAY_PAYMENT)
                    .addParam("order_sn", orderSn)
                    .post().build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String msg) {
                    // An empty payload leaves nothing to hand to PayTask, so the server message is
                    // shown instead.
                    if (StringUtils.isEmpty(response)) {
                        ToastUtils.show(mContext, msg);
                        return;
                    }
                    alipay(response);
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
        } else if (cbxWc.isChecked()) {
            //微信支付
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.WECHAT_PAYMENT)
                    .addParam("order_sn", orderSn)
                    .post().build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String msg) {
                    // The reply carries the signed fields that the WeChat request below needs.
                    WxPayBean wxPayBean = JSONUtils.jsonString2Bean(response, WxPayBean.class);
                    wxPay(wxPayBean);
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
    }


    /**
     * 微信支付
     *
     * @param wxPayBean 微信支付返回数据
     */
    private void wxPay(WxPayBean wxPayBean) {
        // sendReq only hands the request to the WeChat app and returns no payment outcome here.
        wxApi= WXAPIFactory.createWXAPI(mContext, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();
        wxApi.sendReq(req);
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 订单信息
     */
    private void alipay(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and posts the
        // result back to the UI thread, where toasts and activity launches belong.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus 9000 counts as success; every other status is shown as
                        // a cancellation.
                        if (result.get("resultStatus").equals("9000")) {
                            toast("支付成功！");
                            MyApplication.openActivity(mContext, PaymentSuccessActivity.class);
                        } else {
                            toast("支付取消！");
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles outcomes reported through PayListenerUtils; success opens the same
     * PaymentSuccessActivity as the Alipay path.
     */
    private PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySuccess() {
            toast("支付成功");
            MyApplication.openActivity(mContext, PaymentSuccessActivity.class);
        }

        @Override
        public void onPayError() {
            toast("支付失败");
        }

        @Override
        public void onPayCancel() {
            toast("取消支付");
        }
    };

    /**
     * 获取客服信息
     */
    private void getKeFuInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.KEFU_INFO)
                .addParam("name", "wechat")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                String[] mImages = null;
                try {
                    // The response is a JSON array and only its first element is used; for
                    // example, ["a","b"] sets mWechat to a, and [] leaves it empty.
                    JSONArray jsonArray = new JSONArray(response);
                    mImages = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object js = jsonArray.get(i);
                        mImages[i] = js.toString();
                    }
                    mWechat = mImages.length > 0 ? mImages[0] : "";
                    // Chained here so mWechat is set before getQQInfo writes the tip; if parsing
                    // throws, the QQ request and the tip are both skipped.
                    getQQInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * 获取客服QQ信息
     */
    private void getQQInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.KEFU_INFO)
                .addParam("name", "qq")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                String[] mImages = null;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    mImages = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object js = jsonArray.get(i);
                        mImages[i] = js.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Written even when parsing failed before the array was built or the array was
                // empty, in which case the QQ id shows as empty.
                tvMemberTip.setText("您在支付过程中有任何疑惑或困难，请咨询客服客服微信号：" + mWechat + " 客服QQ号：" + (mImages != null && mImages.length > 0 ? mImages[0] : ""));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PayListenerUtils.getInstance(this).removeListener(payResultListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }
}
