/*
 * Callback activity for the authorization flow. onCreate and onNewIntent pass the intent to the
 * application's getWeiChartApi() object through handleIntent, which calls back onReq or onResp.
 * Only a SendAuth response with ERR_OK is broadcast, as action com.benben.listener.code carrying
 * the code extra and limited to this app's package. Every request and every response finishes the
 * activity.
 */
package com.obrara.benben.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrara.benben.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信授权回调：把授权码广播给微信登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when an existing instance is
        // reused.
        setIntent(intent);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.benben.listener.code");
            intent.setPackage(getPackageName());
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        finish();
    }
}
