/*
 * Shows the app name with its installed version and loads the about-us text into a web view. The
 * version label is set right away in initData. The web content arrives later through the
 * asynchronous callback. Request errors only raise a toast and leave the web view empty.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.commoncore.widget.TopProgressWebView;

import java.io.IOException;

import okhttp3.Call;

/**
 * 关于我们：版本号和平台介绍
 */
public class AboutMineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_mine;
    }

    @Override
    protected void initData() {
        initTitle("关于我们");
        // If the package lookup fails this stays empty, and the label then reads the app name
        // followed by a bare V.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.app_name) + " V" + version);
        TopProgressWebView webView = findViewById(R.id.web_view);
        // Posts name=about_us to the shared agreement endpoint and passes the success payload
        // unchanged to loadTextContent.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", "about_us")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                webView.loadTextContent(data);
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
