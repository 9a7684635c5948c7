/*
 * Fetches one URL in the background with a shared OkHttp client and streams the body into a file,
 * telling a listener about progress, failure or the finished file. download only enqueues the
 * call; OkHttp then runs either onFailure for network errors or onResponse, which checks the
 * status, makes the folder, copies the body in 8 KB chunks and reports success only if no
 * IOException was thrown. All callers share the one instance returned by get.
 */
package com.obrara.benben.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads one url into saveDir/fileName; the listener is called on okhttp's thread. */
public class DownloadUtil {
    /**
     * Created eagerly when the class loads, so get never returns null and every download goes
     * through the same client.
     */
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient mClient = new OkHttpClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, fileName);
                // Both the response and its stream are closed on every exit from this block,
                // including the HTTP-status throw below.
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    // A non-2xx status is turned into an IOException, so it takes the same failure
                    // path as a read error and no file is written.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // mkdirs runs only when the folder is missing; if it cannot be made, that
                    // becomes a failure.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // Is -1 when the server gives no length, and then no progress is reported.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // Opening the stream replaces any file already at this name.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplies in long before the cast, so large files do not
                                // overflow; for example 4096 bytes done of 16384 gives 25.
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after both try blocks have closed their streams, so the file is
                // complete on disk when the listener sees it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    /**
     * Only onDownloading may be called several times, with 0 to 100, and only when the length is
     * known.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
