package com.obrara.benben.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrara.benben.MyApplication;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StringUtils;
import com.obrara.commoncore.utils.StyledDialogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one way to call its API server:
 * {@code BaseOkHttpClient.newBuilder().url(..).addParam(k, v).post()|get()[.json()].build().enqueue(ctx, callback)}.
 *
 * <p>Request. The logged-in user's token ({@code mPreferenceProvider.getToken()}) goes in the header
 * {@value #TOKEN_HEADER} when there is one. {@code get()} sends the params as the query string;
 * {@code post()} as a form ({@code application/x-www-form-urlencoded}), as {@code multipart/form-data}
 * once a file is added, or with {@code json()} as one JSON object ({@code application/json; charset=utf-8},
 * numbers and booleans kept as such).
 *
 * <p>Response envelope: the server answers every call with HTTP 200 and one JSON object
 * {@code {"code": 1, "msg": "...", "data": ...}}.
 * <ul>
 * <li>{@code code} 1: {@code onSuccess(data, msg)}. {@code data} is handed on as text: a JSON string as its
 * value ("pass", an html page, an id), a number or boolean as its text, an object or array as its JSON
 * (read with JSONUtils; a page of a list is {@code {"current_page":1,"last_page":3,"total":..,"data":[..]}}),
 * null or absent as "".</li>
 * <li>any other {@code code}: {@code onError(code, msg)}. 0 means the action was refused, msg says why
 * (e.g. "余额不足"); -999 means the WeChat account has no phone bound yet.</li>
 * <li>a JSON object without {@code code} (another service's answer, as WeChat's code exchange in
 * WXLoginActivity): {@code onSuccess(body, "")}, the whole body.</li>
 * <li>no answer, an HTTP status other than 2xx, or a body that is not a JSON object: {@code onFailure}.</li>
 * </ul>
 * Callbacks run on the main thread. {@code enqueue} shows the loading dialog over an activity until the answer
 * comes; {@code noEnqueue} shows nothing.
 */
public class BaseOkHttpClient {
    public static final String TOKEN_HEADER = "user-token";
    public static final int CODE_SUCCESS = 1;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request mRequest;

    private BaseOkHttpClient(Request request) {
        mRequest = request;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void enqueue(Context context, BaseCallBack<String> callBack) {
        boolean loading = context instanceof Activity;
        if (loading) {
            StyledDialogUtils.getInstance().loading((Activity) context);
        }
        send(callBack, loading);
    }

    public void noEnqueue(Context context, BaseCallBack<String> callBack) {
        send(callBack, false);
    }

    private void send(BaseCallBack<String> callBack, boolean loading) {
        CLIENT.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(loading, () -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(loading, () -> callBack.onFailure(call, e));
                    return;
                } finally {
                    response.close();
                }
                JsonObject envelope;
                int envelopeCode;
                try {
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                    if (!envelope.has("code")) {
                        deliver(loading, () -> callBack.onSuccess(body, ""));
                        return;
                    }
                    envelopeCode = envelope.get("code").getAsInt();
                } catch (RuntimeException e) {
                    deliver(loading, () -> callBack.onFailure(call, new IOException("not a response envelope: " + body, e)));
                    return;
                }
                int code = envelopeCode;
                String message = JSONUtils.asString(envelope.get("msg"));
                String msg = message == null ? "" : message;
                String data = JSONUtils.asString(envelope.get("data"));
                deliver(loading, () -> {
                    if (code == CODE_SUCCESS) {
                        callBack.onSuccess(data == null ? "" : data, msg);
                    } else {
                        callBack.onError(code, msg);
                    }
                });
            }
        });
    }

    private static void deliver(boolean loading, Runnable runnable) {
        MAIN.post(() -> {
            if (loading) {
                StyledDialogUtils.getInstance().dismissLoading();
            }
            runnable.run();
        });
    }

    public static class Builder {
        private String mUrl;
        private boolean mPost;
        private boolean mJson;
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        private final List<Object[]> mFiles = new ArrayList<>();

        public Builder() {
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder addParam(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        /** One file part; the same key may be added again ("file[]"). */
        public Builder addFile(String key, String fileName, File file) {
            mFiles.add(new Object[]{key, fileName, file});
            return this;
        }

        public Builder post() {
            mPost = true;
            return this;
        }

        public Builder get() {
            mPost = false;
            return this;
        }

        public Builder json() {
            mJson = true;
            return this;
        }

        public BaseOkHttpClient build() {
            Request.Builder request = new Request.Builder();
            String token = MyApplication.mPreferenceProvider == null ? null : MyApplication.mPreferenceProvider.getToken();
            if (!StringUtils.isEmpty(token)) {
                request.header(TOKEN_HEADER, token);
            }
            if (!mPost) {
                HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
                for (Map.Entry<String, Object> param : mParams.entrySet()) {
                    url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
                return new BaseOkHttpClient(request.url(url.build()).get().build());
            }
            return new BaseOkHttpClient(request.url(mUrl).post(body()).build());
        }

        private RequestBody body() {
            if (!mFiles.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> param : mParams.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
                for (Object[] file : mFiles) {
                    multipart.addFormDataPart((String) file[0], (String) file[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
                }
                return multipart.build();
            }
            if (mJson) {
                JsonObject json = new JsonObject();
                for (Map.Entry<String, Object> param : mParams.entrySet()) {
                    Object value = param.getValue();
                    if (value instanceof Number) {
                        json.addProperty(param.getKey(), (Number) value);
                    } else if (value instanceof Boolean) {
                        json.addProperty(param.getKey(), (Boolean) value);
                    } else {
                        json.addProperty(param.getKey(), value == null ? null : String.valueOf(value));
                    }
                }
                return RequestBody.create(JSON, json.toString());
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
    }
}
