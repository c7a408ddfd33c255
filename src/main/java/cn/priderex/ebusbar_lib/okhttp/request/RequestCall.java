/*
 * Pairs a built Request with its id and runs it on the shared client. execute posts onBefore to
 * the main thread, enqueues the call, and on the OkHttp callback thread turns the outcome into
 * sendError or sendResponse, which post the matching callbacks plus onAfter to the same
 * main-thread handler.
 */
package cn.priderex.ebusbar_lib.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * build() 的结果；execute 异步发出请求，回调全部投递到主线程：
 * 先 onBefore，然后 onResponse（2xx，响应体为字符串）或 onError（非 2xx、IO 异常、
 * 或 onResponse 中抛出的异常，例如解析失败），最后 onAfter。
 */
public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final ResultCallback<?> callback) {
        // One handler per execute; posts to it run in posting order, and onBefore is posted before
        // the call is enqueued, so it runs before the result callbacks.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(handler, call, new IOException("request failed, response code is " + response.code()), callback);
                        return;
                    }
                    // The body is read fully as a string on the background thread, before anything
                    // reaches the main thread.
                    sendResponse(handler, call, response.body().string(), callback);
                } catch (IOException e) {
                    sendError(handler, call, e, callback);
                } finally {
                    // Closing in finally releases the response on every path, including the
                    // non-2xx return.
                    response.close();
                }
            }
        });
    }

    private void sendError(Handler handler, final Call call, final Exception e, final ResultCallback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendResponse(Handler handler, final Call call, final String body, final ResultCallback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Object cast selects onResponse(Object, int), which a subclass may
                    // override; its default forwards to onResponse(String, int).
                    callback.onResponse((Object) body, id);
                } catch (Exception e) {
                    callback.onError(call, e, id);
                }
                callback.onAfter(id);
            }
        });
    }
}
