package cn.priderex.ebusbar_lib.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 请求回调，全部在主线程执行：onBefore → onResponse 或 onError → onAfter。
 * 响应体以字符串交给 onResponse(Object, int)；它默认转给 onResponse(String, int)，
 * 所以子类覆写其中任一个即可收到响应（只收到一次）。
 */
public abstract class ResultCallback<T> {

    /**
     * 请求发出前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束后（成功或失败都会调用）
     */
    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public void onResponse(Object response, int id) {
        // The cast holds because RequestCall passes the body as a String. Overriding only this
        // method skips onResponse(String, int).
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
