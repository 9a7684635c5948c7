/*
 * Ties a KFWebViewActivity's progress view and title to page loads. The view is shown when a page
 * starts and hidden when it finishes, and the finished page's title replaces the screen title.
 * Clicked links load in the same WebView, and load and SSL errors get only the default handling.
 */
package app.chat;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.weblibrary.Activity.KFWebViewActivity;

import app.core.util.Logger;

public class PageWebViewClient extends WebViewClient {
    public final KFWebViewActivity activity;

    public PageWebViewClient(KFWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        KFWebViewActivity.getProgressView(activity).setVisibility(View.GONE);
        // An empty or missing page title leaves the current screen title unchanged.
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title))
            activity.setTitleText(title);//设置标题
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Shown while a page loads; onPageFinished hides it.
        KFWebViewActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only the default handling runs; nothing on screen changes here.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The default handling cancels the load
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each URL is logged and loaded in this same WebView, so a clicked link stays here rather
        // than being handed to another app.
        Logger.logInfo("shouldOverrideUrlLoading: " + url);
        webView.loadUrl(url);
        // The URL is loaded above, so the WebView itself does not load it a second time.
        return true;
    }
}
