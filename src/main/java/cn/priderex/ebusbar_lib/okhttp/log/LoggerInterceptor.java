/*
 * Logs each request line, its body when the content type looks textual, and the response code;
 * with showResponse it also logs up to 1 MiB of the response body via peekBody, which leaves the
 * body unconsumed for the caller.
 */
package cn.priderex.ebusbar_lib.okhttp.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求的方法、地址与文本请求体，以及响应码；showResponse 为 true 时也打印响应体。
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        // A null or empty tag falls back to OkHttpUtils.
        this.tag = TextUtils.isEmpty(tag) ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        RequestBody body = request.body();
        // Bodies are copied into a buffer only when textual, so multipart file uploads are not
        // read for logging.
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Log.d(tag, "requestBody: " + buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(tag, "code: " + response.code() + " " + request.url());
        if (showResponse) {
            Log.d(tag, "responseBody: " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        // Textual means type text, a subtype containing json or xml, or a url-encoded form; e.g.
        // application/json; charset=utf-8 passes, multipart/form-data does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.equals("x-www-form-urlencoded");
    }
}
