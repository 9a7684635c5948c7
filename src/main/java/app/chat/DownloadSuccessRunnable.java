/*
 * Switches the download screen to its finished state. It hides the progress bar, shows the
 * downloaded message and re-enables the button with the open label, which OpenButtonListener maps
 * to opening the file.
 */
package app.chat;

import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

public class DownloadSuccessRunnable implements Runnable {
    public final KFFileDownloadActivity activity;

    public DownloadSuccessRunnable(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KFFileDownloadActivity.getProgressBar(activity).setVisibility(View.GONE);
        KFFileDownloadActivity.getStateView(activity).setText("已下载");
        KFFileDownloadActivity.getButton(activity).setEnabled(true);
        KFFileDownloadActivity.getButton(activity).setText("打开");
    }
}
