/*
 * Starts an asynchronous HTTP GET of the URL with OkHttp and hands the response to a
 * FileDownloadCallback, which writes the body to the local path and reports progress, failure or
 * success through the DownloadListener2 methods.
 */
package app.core.file;

import app.core.util.Logger;

import okhttp3.OkHttpClient;

public class Downloader {
    /**
     * 下载文件到本地路径
     *
     * @param fileDownloadUrl 下载地址
     * @param localFilePath   本地文件路径
     * @param listener        下载回调
     */
    public void download(String fileDownloadUrl, String localFilePath, DownloadListener2 listener) {
        Logger.logInfo("文件路径: " + localFilePath);

        okhttp3.Request request = new okhttp3.Request.Builder().url(fileDownloadUrl).build();
        okhttp3.Request.Builder builder = request.newBuilder();
        okhttp3.OkHttpClient client = new OkHttpClient();
        okhttp3.Call call = client.newCall(builder.build());
        // enqueue returns at once; the listener methods run later on an OkHttp worker thread, not
        // the caller's thread.
        call.enqueue(new FileDownloadCallback(this, listener, localFilePath));
    }

    public interface DownloadListener2 {
        void onProgress(int progress, long totalSize);

        void onDownloadFailed();

        void onDownloadSuccess(String path);
    }
}
