/*
 * Runs BaseOkHttpClient against a MockWebServer on loopback. The first test checks the request
 * shapes its builder produces: form, JSON, GET query and multipart, each carrying the stored token
 * header. The other two check how replies reach BaseCallBack. A code of 1 goes to onSuccess with
 * data as text, JSON without a code is passed on whole, other codes go to onError, and an HTTP
 * error status or a non-JSON body goes to onFailure. Callbacks arrive by way of the main looper,
 * so each test polls, idling that looper, until Result records a kind.
 */
package com.obrara.benben.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obrara.benben.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app is MyApplication, whose static mPreferenceProvider and mContext the tests use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseOkHttpClientTest {
    /**
     * A new server for each test; its queued responses are served in the order they were enqueued.
     */
    private MockWebServer server;

    /** What one callback received: "success", "error" or "failure", with its values. */
    private static class Result extends BaseCallBack<String> {
        String kind, data, msg;
        int code;
        boolean onMain;

        @Override
        public void onSuccess(String data, String msg) {
            done("success", data, msg, 0);
        }

        @Override
        public void onError(int code, String msg) {
            done("error", null, msg, code);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A failure carries the exception's message and code 0.
            done("failure", null, e.getMessage(), 0);
        }

        private void done(String kind, String data, String msg, int code) {
            this.kind = kind;
            this.data = data;
            this.msg = msg;
            this.code = code;
            // This is true when the callback ran on the main looper.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 asks for any free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Every request is expected to carry this value in the TOKEN_HEADER.
        MyApplication.mPreferenceProvider.setToken("tok-1");
    }

    @After
    public void tearDown() throws IOException {
        // Shutting down frees the port before the next test starts a new server.
        server.shutdown();
    }

    /**
     * With an activity the call goes through enqueue, which shows a loading dialog; without one,
     * noEnqueue with the app context. The loop waits at most 1000 × 5 ms, about 5 s, idling so
     * that posted callbacks run. On timeout it returns a Result whose kind is null, so assertions
     * fail instead of hanging.
     */
    private Result run(BaseOkHttpClient client, Activity activity) throws InterruptedException {
        Result result = new Result();
        if (activity != null) {
            client.enqueue(activity, result);
        } else {
            client.noEnqueue(MyApplication.mContext, result);
        }
        for (int i = 0; i < 1000 && result.kind == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private String url() {
        return server.url("/api/v1/x").toString();
    }

    @Test
    public void buildsFormJsonQueryAndMultipartRequestsWithTheToken() throws Exception {
        // There is one response per request below; each takeRequest returns the next recorded
        // request, so each run must be followed by its own takeRequest.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\",\"data\":null}"));
        }
        // The int 2 is sent as the text "2", and parameters keep the order they were added in.
        run(BaseOkHttpClient.newBuilder().url(url()).addParam("mobile", "13800000000").addParam("page", 2).post().build(), null);
        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertEquals("tok-1", form.getHeader(BaseOkHttpClient.TOKEN_HEADER));
        assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("mobile=13800000000&page=2", form.getBody().readUtf8());

        // With json() the number stays a JSON number, and the keys keep their insertion order.
        run(BaseOkHttpClient.newBuilder().url(url()).json().addParam("page", 2).addParam("name", "a").post().build(), null);
        RecordedRequest json = server.takeRequest();
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"page\":2,\"name\":\"a\"}", json.getBody().readUtf8());

        run(BaseOkHttpClient.newBuilder().url(url()).addParam("code", "c 1").get().build(), null);
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        // For GET the parameters go into the query, with the space encoded as %20.
        assertEquals("/api/v1/x?code=c%201", get.getPath());
        assertEquals("tok-1", get.getHeader(BaseOkHttpClient.TOKEN_HEADER));

        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes());
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("dir", "images");
        // Adding a file makes the POST multipart; the plain parameter then becomes a part of its
        // own.
        builder.addFile("file[]", "a.jpg", file);
        run(builder.url(url()).post().build(), null);
        RecordedRequest upload = server.takeRequest();
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"dir\"") && body.contains("images"));
        assertTrue(body.contains("name=\"file[]\"; filename=\"a.jpg\"") && body.contains("JPEGDATA"));
    }

    @Test
    public void successHandsOnDataAsTextOnTheMainThreadAndLoadingShowsMeanwhile() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"登录成功\",\"data\":{\"userinfo\":{\"id\":7}}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"\",\"data\":\"pass\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Result object = new Result();
        // The dialog is shown at once, before any reply, so it is taken here and the wait is done
        // inline instead of through run.
        BaseOkHttpClient.newBuilder().url(url()).post().build().enqueue(activity, object);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 1000 && object.kind == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        assertEquals("success", object.kind);
        // Object data is passed on as its JSON text, not parsed.
        assertEquals("{\"userinfo\":{\"id\":7}}", object.data);
        assertEquals("登录成功", object.msg);
        assertTrue(object.onMain);

        // String data is passed on without quotes.
        assertEquals("pass", run(BaseOkHttpClient.newBuilder().url(url()).post().build(), null).data);

        // another service's JSON, without the envelope's code, is handed on whole
        server.enqueue(new MockResponse().setBody("{\"openid\":\"o-1\"}"));
        Result plain = run(BaseOkHttpClient.newBuilder().url(url()).get().build(), null);
        assertEquals("success", plain.kind);
        assertEquals("{\"openid\":\"o-1\"}", plain.data);
        // A reply without an envelope has no msg, so msg is the empty string.
        assertEquals("", plain.msg);
    }

    @Test
    public void refusalGivesItsCodeAndFailuresGoToOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":-999,\"msg\":\"请先绑定手机号\",\"data\":null}"));
        // The 500 status has to lead to onFailure even though the body reads code 1.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":1}"));
        // A body that is not JSON cannot be read as an envelope and is expected at onFailure.
        server.enqueue(new MockResponse().setBody("<html>bad gateway</html>"));

        Result refused = run(BaseOkHttpClient.newBuilder().url(url()).post().build(), null);
        assertEquals("error", refused.kind);
        assertEquals(-999, refused.code);
        assertEquals("请先绑定手机号", refused.msg);
        assertNull(refused.data);

        // These two calls take the 500 reply and then the HTML reply, in queue order.
        assertEquals("failure", run(BaseOkHttpClient.newBuilder().url(url()).post().build(), null).kind);
        assertEquals("failure", run(BaseOkHttpClient.newBuilder().url(url()).post().build(), null).kind);
    }
}
