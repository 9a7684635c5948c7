/*
 * Retries a javascript: URL against the shared WebView every 100 ms until the view is marked
 * ready, then loads it once; if there is no view, the script is dropped and the retries stop.
 */
package app.core.model;

import app.config.AppConfig;
import app.core.util.Logger;

public final class ScriptTask implements Runnable {
    public final String script;

    public ScriptTask(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        if (AppConfig.webView != null) {
            if (AppConfig.isWebViewReady) {
                Logger.logInfo("WebViewInit loadUrl: " + script);
                AppConfig.webView.loadUrl(script);
            } else {
                Logger.logInfo("postDelayed loadUrl: " + script);
                // Each retry posts a new task on the main-looper handler, so the load stays on the
                // UI thread.
                WebBridge.handler.postDelayed(new ScriptTask(script), 100);
            }
        }
    }
}
