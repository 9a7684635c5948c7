/*
 * Sends one HTTPS POST to AppConfig.baseUrl on a worker thread and hands one result string to the
 * callback. For status 200 or 201 the result is the response body; otherwise it is an error text
 * built from the status or the caught exception. The callback runs on this same worker thread,
 * which gets a Looper first and then enters its message loop.
 */
package app.net;

import android.os.Looper;

import app.config.AppConfig;
import app.web.RegisterVisitorCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PostRequestTask implements Runnable {
    public final String content;
    public final RegisterCallback callback;

    /**
     * The client argument is not stored.
     */
    public PostRequestTask(HttpClient client, String payload, RegisterCallback cb) {
        content = payload;
        callback = cb;
    }

    @Override
    public void run() {
        // Gives this worker thread a message queue, so code in the callback that needs a Looper
        // can run here.
        Looper.prepare();
        String result;
        HttpsURLConnection conn = null;
        try {
            // baseUrl must be an https URL. Otherwise the cast below throws ClassCastException,
            // which escapes run, so the callback is never called.
            URL url = new URL(AppConfig.baseUrl);
            conn = (HttpsURLConnection) url.openConnection();
            // Connect timeout is 10 s and read timeout is 30 s. A timeout is an IOException and
            // ends up as "IOException: ..." in the result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type",
                    "application/json;charset=utf-8");
            conn.addRequestProperty("Connection", "close");
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The payload is encoded with the platform default charset.
            out.write(content.getBytes());
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            // Only these two codes count as success. For example, a 404 with message "Not Found"
            // yields "request error: 404 Not Found".
            if (responseCode == 200 || responseCode == 201) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                // Reads in 1024-byte chunks until read returns -1. For example, a 2500-byte body
                // arrives as 1024, 1024 and 452 bytes.
                while (true) {
                    int count = in.read(data);
                    if (count != -1) {
                        bos.write(data, 0, count);
                    } else {
                        bos.close();
                        in.close();
                        conn.disconnect();
                        byte[] bytes = bos.toByteArray();
                        // The body is decoded with the platform default charset.
                        result = new String(bytes);
                        break;
                    }
                }
            } else {
                conn.disconnect();
                String msg = conn.getResponseMessage();
                result = "request error: " + responseCode + " " + msg;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result = "MalformedURLException: " + e.getLocalizedMessage();
        } catch (ProtocolException e2) {
            e2.printStackTrace();
            result = "ProtocolException: " + e2.getLocalizedMessage();
        } catch (IOException e3) {
            e3.printStackTrace();
            result = "IOException: " + e3.getLocalizedMessage();
        } finally {
            // This also runs when an unchecked exception leaves the try block.
            if (conn != null) {
                conn.disconnect();
            }
        }
        ((RegisterVisitorCallback) callback).onRegisterResponse(result);
        // Does not return until the looper quits, so the thread stays alive after the callback.
        Looper.loop();
    }
}
