/*
 * Holds the shared OkHttpClient and hands out request builders; every POST entry returns a fresh
 * PostFormBuilder, so the body sent depends on what is set on that builder (content, files or
 * params), not on the entry name. RequestCall.execute fetches the client through getOkHttpClient
 * for each request.
 */
package cn.priderex.ebusbar_lib.okhttp;

import cn.priderex.ebusbar_lib.okhttp.builder.GetBuilder;
import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：各静态方法返回一个请求构建器，url/addParams/id/tag... 之后 build().execute(callback)。
 * 回调在主线程上执行。get() 把参数放进查询串；其余入口都发 POST：
 * 有 content 时以 content + mediaType 为请求体，有文件时为 multipart 表单，否则为普通表单。
 */
public class OkHttpUtils {

    /**
     * Null until initClient or the first getOkHttpClient call; a later initClient replaces it for
     * all subsequent requests.
     */
    private static OkHttpClient sOkHttpClient;

    protected OkHttpUtils() {
    }

    /**
     * 在 Application 中设置全局使用的 OkHttpClient；未设置时使用默认配置的 client。
     */
    public static void initClient(OkHttpClient okHttpClient) {
        sOkHttpClient = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized so concurrent first calls create only one default client.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 以 content(String) + mediaType(MediaType) 作为请求体。
     */
    public static PostFormBuilder postString() {
        // Same builder as post(); the body becomes content only once content() is called on it.
        return new PostFormBuilder();
    }

    public static PostFormBuilder stringRequest() {
        return postString();
    }

    /**
     * 带文件的表单（addFile）。
     */
    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    /**
     * 以下几个名字都是表单 POST 的别名。
     */
    public static PostFormBuilder getInstance() {
        return post();
    }

    public static PostFormBuilder newRequest() {
        return post();
    }

    public static PostFormBuilder request() {
        return post();
    }

    public static PostFormBuilder paramsRequest() {
        return post();
    }

    public static PostFormBuilder builder() {
        return post();
    }
}
