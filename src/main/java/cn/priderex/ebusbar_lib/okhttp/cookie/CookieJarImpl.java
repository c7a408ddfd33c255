/*
 * Adapts PersistentCookieStore to OkHttp's CookieJar: OkHttp calls saveFromResponse with the
 * cookies of each response and loadForRequest before sending, and both just delegate to the store;
 * it takes effect only on a client built with this jar.
 */
package cn.priderex.ebusbar_lib.okhttp.cookie;

import java.util.List;

import cn.priderex.ebusbar_lib.okhttp.cookie.store.PersistentCookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把服务器下发的 cookie 存进 cookieStore，请求时带上同一主机的 cookie。
 */
public class CookieJarImpl implements CookieJar {
    private final PersistentCookieStore cookieStore;

    public CookieJarImpl(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
