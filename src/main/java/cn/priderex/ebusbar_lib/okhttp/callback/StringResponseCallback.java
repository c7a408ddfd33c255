package cn.priderex.ebusbar_lib.okhttp.callback;

/**
 * 以字符串接收响应的回调，覆写 onResponse(String, int)。
 */
public abstract class StringResponseCallback extends ResultCallback<String> {
}
