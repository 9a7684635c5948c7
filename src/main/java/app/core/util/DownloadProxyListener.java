/*
 * Wraps a caller's download listener for DownloadManager. It forwards every callback, skipping
 * them when the wrapped listener is null. On success or failure it first removes its URL from the
 * manager's in-progress map, so the same URL can be downloaded again.
 */
package app.core.util;

import app.core.file.Downloader;

public class DownloadProxyListener implements Downloader.DownloadListener2 {
    public final String url;
    public final DownloadManager manager;
    public final Downloader.DownloadListener2 listener;

    public DownloadProxyListener(DownloadManager manager, String url, Downloader.DownloadListener2 listener) {
        this.manager = manager;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress, long totalSize) {
        if (listener != null) {
            listener.onProgress(progress, totalSize);
        }
    }

    @Override
    public void onDownloadFailed() {
        manager.downloading.remove(url);
        if (listener != null) {
            listener.onDownloadFailed();
        }

    }

    @Override
    public void onDownloadSuccess(String path) {
        manager.downloading.remove(url);

        if (listener != null) {
            listener.onDownloadSuccess(path);
        }
    }
}
