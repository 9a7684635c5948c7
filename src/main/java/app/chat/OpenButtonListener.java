/*
 * Drives the download screen's single button by its current label. The open label opens the
 * downloaded file, and the download and retry labels start a download. Any other label, such as
 * the in-progress one, is ignored.
 */
package app.chat;

import android.Manifest;
import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

import app.core.util.DownloadManager;
import app.core.util.SystemHelper;

public class OpenButtonListener implements View.OnClickListener {
    public final KFFileDownloadActivity activity;

    public OpenButtonListener(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("打开".equals(KFFileDownloadActivity.getButton(activity).getText().toString()))
            KFFileDownloadActivity.triggerOpen(activity);
        else if ("下载".equals(KFFileDownloadActivity.getButton(activity).getText().toString())
                || "重新下载".equals(KFFileDownloadActivity.getButton(activity).getText().toString())) {
            // Without write permission it requests permission with code 257 and starts nothing on
            // this tap.
            if (SystemHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Disabled before starting so repeated taps cannot launch a second download; the
                // success and failure runnables re-enable it.
                KFFileDownloadActivity.getButton(activity).setEnabled(false);
                DownloadManager.getInstance().startDownload(KFFileDownloadActivity.getUrl(activity), KFFileDownloadActivity.getLocalPath(activity), activity);
                KFFileDownloadActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
                KFFileDownloadActivity.getStateView(activity).setText("正在下载");
                KFFileDownloadActivity.getButton(activity).setText("正在下载");
            } else
                SystemHelper.requestPermissions(activity, 257, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
