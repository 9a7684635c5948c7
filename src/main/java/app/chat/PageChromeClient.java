/*
 * Both overrides only call super and the constructor ignores its activity, so this client behaves
 * like the default WebChromeClient.
 */
package app.chat;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.weblibrary.Activity.KFWebViewActivity;

public class PageChromeClient extends WebChromeClient {
    public PageChromeClient(KFWebViewActivity activity) { }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }
}
