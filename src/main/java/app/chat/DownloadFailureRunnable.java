/*
 * Switches the download screen to its failed state. It hides the progress bar, shows a network
 * error message and re-enables the button with the retry label, which OpenButtonListener treats as
 * a new download.
 */
package app.chat;

import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

public class DownloadFailureRunnable implements Runnable {
    public final KFFileDownloadActivity activity;

    public DownloadFailureRunnable(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KFFileDownloadActivity.getProgressBar(activity).setVisibility(View.GONE);
        KFFileDownloadActivity.getStateView(activity).setText("文件下载失败，请检查网络");
        KFFileDownloadActivity.getButton(activity).setEnabled(true);
        KFFileDownloadActivity.getButton(activity).setText("重新下载");
    }
}
