/*
 * Receives WebView download requests and opens KFFileDownloadActivity from the activity at the top
 * of ActivityStack, passing the file's name, URL and size as extras; the name is taken from the
 * Content-Disposition value.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.DownloadListener;

import app.core.util.ActivityStack;
import app.core.util.Logger;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

public class DownloadHandler implements DownloadListener {

    public DownloadHandler(WebChatManager manager) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Logger.logInfo("url: " + url);
        Logger.logInfo("userAgent: " + userAgent);
        Logger.logInfo("contentDisposition: " + contentDisposition);
        Logger.logInfo("mimeType: " + mimeType);
        Logger.logInfo("contentLength: " + contentLength);

        Intent intent = new Intent(ActivityStack.peekTopActivity(), KFFileDownloadActivity.class);
        intent.putExtra("file_name", fileNameOf(contentDisposition));
        intent.putExtra("file_url", url);
        intent.putExtra("file_size", contentLength);

        // When there is no top activity, nothing is started.
        Activity activity = ActivityStack.peekTopActivity();
        if (activity != null){
            activity.startActivity(intent);
        }
    }

    /**
     * For example, "attachment; filename=docs/report.pdf" loses the prefix and everything up to
     * the last / or \, leaving "report.pdf"; with no separator both lastIndexOf calls return -1
     * and substring(0) keeps the whole name. Only that exact prefix is removed, so quotes or
     * further parameters stay in the name.
     */
    private static String fileNameOf(String contentDisposition) {
        String name = contentDisposition.replace("attachment; filename=", "");
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(separator + 1);
    }
}
