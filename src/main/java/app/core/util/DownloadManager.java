/*
 * Singleton front for downloads: it keeps a map from URL to target path for downloads in progress
 * and starts each new URL through one shared Downloader.
 */
package app.core.util;

import app.core.file.Downloader;

import java.util.HashMap;

public class DownloadManager {

    public HashMap<String, String> downloading = new HashMap<>();
    public Downloader downloader = new Downloader();

    public volatile static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void startDownload(String url, String filePath, Downloader.DownloadListener2 listener) {
        // A URL already in the map is dropped, and the listener passed in this call is never
        // called.
        boolean downloadExist = downloading.containsKey(url);

        if (!downloadExist) {
            downloading.put(url, filePath);

            // The proxy removes the URL from the map on success or failure before it calls the
            // caller's listener.
            DownloadProxyListener l = new DownloadProxyListener(this, url, listener);
            downloader.download(url, filePath, l);
        }
    }

}
