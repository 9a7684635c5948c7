/*
 * Chrome client that cancels JavaScript alerts without showing a dialog and passes file-chooser
 * requests from web pages to a FileChooserCallback supplied by the caller.
 */
package app.core.webview;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 选择文件界面回调相关
 */
public class FileChooserChromeClient extends WebChromeClient {

    public FileChooserCallback fileChooserCallback;

    public FileChooserChromeClient(final FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public interface FileChooserCallback {
        /**
         * 选择
         */
        public boolean choose(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        //对alert不做任何响应，如果不覆盖的话，alert将会以Chrome的样式弹出对话框
        result.cancel();
        return true;
    }


    //API 21 >= 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();

        // The callback's return value goes back to the WebView; when it returns true it must later
        // call filePathCallback, with null if nothing was chosen, or the page cannot open the
        // chooser again.
        return fileChooserCallback.choose(webView, filePathCallback, fileChooserParams);
    }

}
