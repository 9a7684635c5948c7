/*
 * BaseActivity calls initData after the layout is set and bound, so the title bar and the web view
 * already exist when the extras are applied.
 */
package com.obrara.benben;

import com.obrara.benben.base.BaseActivity;
import com.obrara.commoncore.widget.TopProgressWebView;

/**
 * 通用网页：显示标题，加载网址或 HTML 文本（extra: title、url、isHtmlText）
 */
public class NormalWebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_view;
    }

    @Override
    protected void initData() {
        initTitle(getIntent().getStringExtra("title"));
        TopProgressWebView webView = findViewById(R.id.web_view);
        String url = getIntent().getStringExtra("url");
        // A missing "url" extra becomes "", so both load calls get a non-null string and show a
        // blank page.
        if (url == null) {
            url = "";
        }
        // With the flag set, the text of the "url" extra is the markup itself.
        if (getIntent().getBooleanExtra("isHtmlText", false)) {
            webView.loadTextContent(url);
        } else {
            webView.loadUrl(url);
        }
    }
}
