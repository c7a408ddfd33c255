package cn.priderex.ebusbar_lib.okhttp.callback;

/**
 * 与 ResultCallback 相同的回调。
 */
public abstract class ResponseCallback<T> extends ResultCallback<T> {
}
