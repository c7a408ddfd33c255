/*
 * Collects url, tag, id and params through self-typed setters, so chained calls keep the concrete
 * builder type; build() turns them into a Request via the subclass's buildRequest and pairs it
 * with id.
 */
package cn.priderex.ebusbar_lib.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * 请求构建器的公共部分，各设置方法返回构建器本身以便链式调用。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int id;
    /**
     * Insertion-ordered; a repeated key overwrites the value but keeps its first position, e.g.
     * a=1, b=2, a=3 gives a=3, b=2.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * 请求 id，回调时原样传回，用来区分同一回调处理的不同请求。
     */
    public T id(int id) {
        this.id = id;
        return self();
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    public T addParam(String key, String value) {
        return addParams(key, value);
    }

    public RequestCall build() {
        return new RequestCall(buildRequest(), id);
    }

    protected abstract Request buildRequest();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
