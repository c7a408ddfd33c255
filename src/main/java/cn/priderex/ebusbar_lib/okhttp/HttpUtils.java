/*
 * Subclass of OkHttpUtils that adds paramRequest(), a form POST builder identical to post();
 * inherited static entry points also work through this name.
 */
package cn.priderex.ebusbar_lib.okhttp;

import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;

/**
 * 与 OkHttpUtils 相同的入口（get/postString/stringRequest... 继承而来）。
 */
public class HttpUtils extends OkHttpUtils {

    protected HttpUtils() {
    }

    /**
     * 表单 POST。
     */
    public static PostFormBuilder paramRequest() {
        return post();
    }
}
