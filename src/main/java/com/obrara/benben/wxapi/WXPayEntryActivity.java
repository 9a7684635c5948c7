/*
 * Callback activity for payments, handled the same way as the authorization entry: the intent goes
 * to the application's getWeiChartApi() through handleIntent. onResp reports only
 * COMMAND_PAY_BY_WX responses to the PayListenerUtils instance, mapped to addSuccess, addCancel or
 * addError, and finishes after every response of any type. onReq does nothing and leaves the
 * activity open.
 */
package com.obrara.benben.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrara.benben.MyApplication;
import com.obrara.benben.utils.PayListenerUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调：把支付结果交给 PayListenerUtils
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListenerUtils payListener = PayListenerUtils.getInstance(this);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payListener.addSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payListener.addCancel();
            } else {
                payListener.addError();
            }
        }
        finish();
    }
}
