/*
 * Maps any failure of an Rx subscription to an ApiException that carries a code and a ready
 * message. onError(Throwable) logs the raw throwable, converts it with toApiException and passes
 * the result to the protected onError(ApiException) overload. The other Subscriber callbacks are
 * empty, so a subclass that overrides nothing ignores both results and errors.
 */
package com.solvavex.www.solvavex.rx;

import android.util.Log;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Subscriber of the shop requests. Every error reaches onError(ApiException) with
 * ApiException.message filled: the server's msg for a refusal (cause ServerException), otherwise a
 * network or data text. Subclasses override the hooks they need.
 */
public class RxSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "RxSubscriber";

    /**
     * Codes given to failures the client detects itself; a refusal from the server keeps the
     * server's own code instead.
     */
    public static final int ERROR_UNKNOWN = 1000;   //未知错误
    public static final int ERROR_PARSE = 1001;     //解析错误
    public static final int ERROR_NETWORK = 1002;   //网络错误
    public static final int ERROR_HTTP = 1003;      //http错误

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        onError(toApiException(e));
    }

    protected void onError(ApiException ex) {
    }

    /**
     * Wraps any throwable into an ApiException whose cause is the throwable.
     */
    private static ApiException toApiException(Throwable e) {
        // An ApiException that is already built passes through with its code and cause kept; only
        // a missing message is filled in.
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            if (ex.message == null) {
                ex.message = "未知错误";
            }
            return ex;
        }
        ApiException ex;
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            ex = new ApiException(se, se.code);
            ex.message = se.msg != null ? se.msg : "服务器错误";
        } else if (e instanceof HttpException) {
            // The HTTP status goes into the text, so a 404 answer reads 网络错误(404).
            ex = new ApiException(e, ERROR_HTTP);
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ApiException(e, ERROR_PARSE);
            ex.message = "数据解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR_NETWORK);
            ex.message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ERROR_NETWORK);
            ex.message = "网络连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            // ConnectException, UnknownHostException and SocketTimeoutException are IOExceptions
            // too, so their branches must stay above this catch-all network case, or their own
            // texts would never be used.
            ex = new ApiException(e, ERROR_NETWORK);
            ex.message = "网络错误，请检查网络";
        } else {
            ex = new ApiException(e, ERROR_UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
