/*
 * Shows one page in a WebView by overriding the BaseActivity2 hooks. initBeforeView reads the
 * "url" extra. initViewData finds the WebView and progress bar by resource name and turns on
 * JavaScript and DOM storage. bindListeners attaches the page clients and loadData loads the url.
 * Both of those use the webView that initViewData sets, so they only work after it has run.
 */
package com.example.weblibrary.Activity;

import app.chat.BaseActivity2;
import app.chat.PageChromeClient;
import app.chat.PageWebViewClient;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

/**
 * In-app browser for the links opened from the chat page: loads the "url" extra in its own WebView.
 */
public class KFWebViewActivity extends BaseActivity2 {
    public String url;
    public WebView webView;
    public View progressView;

    // 供监听器类访问本Activity状态的静态方法
    public static View getProgressView(KFWebViewActivity activity) {
        return activity.progressView;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        // The layout is resolved by name at run time, so a missing layout gives id 0 instead of a
        // build error.
        return getResources().getIdentifier("activity_kf_web_view_black", "layout", getPackageName());
    }

    @Override
    public int getPlainLayoutId() {
        return getResources().getIdentifier("activity_kf_web_view_white", "layout", getPackageName());
    }

    @Override
    public String getDefaultTitle() {
        return "";
    }

    @Override
    public void initBeforeView() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initViewData() {
        // The ids are also looked up by name; when a view is absent, findViewById returns null.
        webView = (WebView) findViewById(getResources().getIdentifier("wv", "id", getPackageName()));
        progressView = findViewById(getResources().getIdentifier("progress_bar", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void bindListeners() {
        // Both clients get this activity, which is how they reach progressView.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
    }

    @Override
    public void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow, turned on by isHomeAsUpEnabled, closes this screen instead of going to
            // the default handling.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
