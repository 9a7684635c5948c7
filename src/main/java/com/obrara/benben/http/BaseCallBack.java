package com.obrara.benben.http;

import java.io.IOException;

import okhttp3.Call;

/** The answer to one BaseOkHttpClient request, on the main thread (see BaseOkHttpClient for the envelope). */
public abstract class BaseCallBack<T> {

    /** code 1: data of the envelope, msg its message. */
    public abstract void onSuccess(T data, String msg);

    /** Any other code: 0 refused, -999 bind a phone first. */
    public abstract void onError(int code, String msg);

    /** No answer, an HTTP error status, or a body that is not an envelope. */
    public abstract void onFailure(Call call, IOException e);
}
