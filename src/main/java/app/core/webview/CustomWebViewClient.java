/*
 * WebView client that reports when a page whose URL contains m_sdk.html finishes loading, by
 * setting AppConfig.isWebViewReady and calling the PageListener. Navigations to the file-download
 * URL get default handling while a network is active. Any other navigation opens in a new
 * KFWebViewActivity, launched from the top activity in ActivityStack. SSL errors cancel the load.
 */
package app.core.webview;

import app.core.util.ActivityStack;
import app.config.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.weblibrary.Activity.KFWebViewActivity;

public class CustomWebViewClient extends WebViewClient {
    public Context mContext;
    public PageListener pageListener;


    public CustomWebViewClient(Context context, PageListener listener) {
        this.mContext = context;
        this.pageListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {


    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.contains("m_sdk.html")) {
            AppConfig.isWebViewReady = true;
            // Notify the listener that the SDK page is ready.
            if (pageListener != null) {
                pageListener.onWebViewInitCallback(true);
            }
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For the download URL, default handling is used when any active network exists; with no
        // network the navigation is consumed and nothing loads.
        if (url.contains("chat.example/down_file.php")) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isOnline = (activeNetwork != null);
            if (isOnline) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }
        } else {
            // Other URLs go to a new KFWebViewActivity as the url extra; returning true keeps this
            // WebView on its current page, even when the stack is empty and nothing opens.
            Activity activity=ActivityStack.peekTopActivity();

            if (activity != null) {
                Intent intent = new Intent(activity, KFWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }

            return true;
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    public interface PageListener {
        void onWebViewInitCallback(boolean isOk);
    }
}
