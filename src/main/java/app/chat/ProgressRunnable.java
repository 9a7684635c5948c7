/*
 * Holds one progress value and sets it on the download screen's progress bar when run, so the
 * update can be posted to the UI thread.
 */
package app.chat;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

public class ProgressRunnable implements Runnable {
    public final KFFileDownloadActivity activity;
    public final int progress;

    public ProgressRunnable(KFFileDownloadActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        KFFileDownloadActivity.getProgressBar(activity).setProgress(progress);
    }
}
