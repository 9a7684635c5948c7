/*
 * Shows one help article chosen by the int extra id. The id is posted to the help-details
 * endpoint. On success the response's title replaces the placeholder page title, and its content
 * field is rendered as HTML in the web view.
 */
package com.obrara.benben.ui.mine.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 帮助详情（extra: id）
 */
public class HelpCenterDetailsActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center_details;
    }

    @Override
    protected void initData() {
        initTitle("帮助详情");
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELP_DETAILS)
                .addParam("id", getIntent().getIntExtra("id", 0))
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                initTitle(JSONUtils.getNoteJson(data, "title"));
                // The content is HTML text, not an address. With a null base URL, relative links
                // and images in it have nothing to resolve against.
                webView.loadDataWithBaseURL(null, JSONUtils.getNoteJson(data, "content"), "text/html", "utf-8", null);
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
