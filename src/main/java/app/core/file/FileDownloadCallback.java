/*
 * Receives the outcome of an OkHttp call and streams a successful response body into the local
 * file, replacing any file already there. A failure before any response, a non-2xx status, and an
 * I/O error all end in onDownloadFailed, and an I/O error also deletes the partial file.
 * onDownloadSuccess is called only after both streams close without error.
 */
package app.core.file;

import app.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadCallback implements okhttp3.Callback {
    public final Downloader.DownloadListener2 listener;
    public final String filePath;

    public FileDownloadCallback(Downloader downloader, Downloader.DownloadListener2 listener, String localFilePath) {
        this.listener = listener;
        this.filePath = localFilePath;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // 下载失败
        listener.onDownloadFailed();

        Logger.logError(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Logger.logInfo("文件json: " + response.toString());

        // A non-2xx status is reported as failure without touching the local file, and the
        // response is closed here because its body is never read.
        if (!response.isSuccessful()) {
            listener.onDownloadFailed();
            response.close();
            return;
        }

        // ioe holds the read error, or a later close error, so the finally block can choose
        // between deleting the file and reporting success.
        IOException ioe = null;

        InputStream is = null;
        // The body is copied in 2048-byte chunks until read returns -1 at end of stream.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        File file = new File(filePath);
        try {
            is = response.body().byteStream();

            // contentLength is -1 when the server sends no length; progress is then not reported.
            long total = response.body().contentLength();

            Logger.logInfo("本次下载总大小: " + total);

            // Missing parent directories are created, but a failure is only logged; the
            // FileOutputStream constructor then throws, and that error is handled by the catch
            // below.
            File dirF = file.getParentFile();
            if (!dirF.exists()) {
                boolean mkdirs = dirF.mkdirs();
                if (mkdirs) {
                    Logger.logInfo("创建文件夹成功: " + dirF.getAbsolutePath());
                } else {
                    Logger.logInfo("创建文件夹失败: " + dirF.getAbsolutePath());
                }
            } else {
                Logger.logInfo("文件夹已存在: " + dirF.getAbsolutePath());

            }

            // An old file is removed first; a failed delete is only logged, since opening the
            // FileOutputStream truncates it anyway.
            if (file.exists()) {
                boolean delete = file.delete();
                if (delete) {
                    Logger.logInfo("旧文件删除成功: " + file.getAbsolutePath());
                } else {
                    Logger.logInfo("旧文件删除失败: " + file.getAbsolutePath());
                }
            }

            fos = new FileOutputStream(file);
            long sum = 0;


            while ((len = is.read(buf)) != -1) {

                fos.write(buf, 0, len);
                sum += len;
                // Percentage of bytes written so far, e.g. total 8192 and sum 2048 give 2048 /
                // 8192 * 100 = 25; the second argument passed is the bytes written, not the total.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中, 回调进度
                if (total > 0)
                    listener.onProgress(progress, sum);
            }
            fos.flush();
            // 下载完成
        } catch (IOException ioex) {
            // A failure while reading calls onDownloadFailed; a later close failure does not repeat it.
            listener.onDownloadFailed();

            ioe = ioex;

            Logger.logError(ioex.getLocalizedMessage());
        } finally {

            Logger.logInfo("文件已下载大小: " + file.length());
            // The nested try/finally closes the output stream even when closing the input stream
            // throws.
            try {
                try {
                    if (is != null)
                        is.close();
                } finally {
                    if (fos != null)
                        fos.close();
                }

            } catch (IOException e) {
                if (ioe == null)
                    listener.onDownloadFailed();

                ioe = e;

                Logger.logError(e.getLocalizedMessage());
            }

            // Any recorded error deletes the possibly partial file; otherwise the listener gets
            // the path built from filePath.
            if (ioe != null) {
                boolean delete = file.delete();
                if (delete) {
                    Logger.logInfo("文件删除成功: " + file.getAbsolutePath());
                }

            } else {
                listener.onDownloadSuccess(file.getPath());
            }
        }
    }
}
