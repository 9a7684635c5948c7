/*
 * Starts visitor registration once CustomWebViewClient reports that the page loaded successfully,
 * resetting retryCount so the backoff starts again at 3 s; a failed load does nothing.
 */
package app.web;

import app.core.util.Logger;
import app.core.webview.CustomWebViewClient;

public class WebViewInitCallback implements CustomWebViewClient.PageListener {

    private final WebChatManager manager;

    public WebViewInitCallback(WebChatManager manager) {
        this.manager = manager;
    }


    @Override
    public void onWebViewInitCallback(boolean isOk) {
        Logger.logInfo("onWebViewInitCallback: " + isOk);
        if (isOk) {
            manager.retryCount = 0;
            manager.registerVisitor();
        }
    }
}
