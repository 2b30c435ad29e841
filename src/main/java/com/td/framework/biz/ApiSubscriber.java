package com.td.framework.biz;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.td.framework.mvp.view.BaseView;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber of a request: turns any failure into a {@link NetError} and hands it to
 * {@link #onFail(NetError)}, which passes it on to the view (if any).
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    private final BaseView view;

    public ApiSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        onFail(toNetError(e));
    }

    /**
     * Hands the error to the view; subclasses may add their own handling.
     */
    public void onFail(NetError error) {
        if (view != null) {
            view.onFail(error);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Maps a failure of the request chain to the NetError that the views handle.
     */
    public static NetError toNetError(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            String msg;
            if (code == NetError.AUTH_ERROR) {
                msg = "登录已过期，请重新登录";
            } else if (code == 404) {
                msg = "请求的地址不存在(404)";
            } else if (code >= 500) {
                msg = "服务器异常，请稍后重试(" + code + ")";
            } else {
                msg = "网络请求失败(" + code + ")";
            }
            // every 5xx is the server-error type the pages handle (500)
            return new NetError(msg, code >= 500 ? 500 : code);
        }
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            return new NetError("数据解析错误", NetError.PARSE_ERROR);
        }
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new NetError("网络连接超时，请稍后重试", NetError.TIMEOUT_ERROR);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof java.io.IOException) {
            return new NetError("网络连接失败，请检查网络", NetError.NO_CONNECT_ERROR);
        }
        String message = e.getMessage();
        return new NetError(message == null || message.isEmpty() ? "请求失败" : message, NetError.OTHER_ERROR);
    }
}
