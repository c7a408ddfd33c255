package cn.priderex.ebusbar_lib.okhttp.callback;

/**
 * 以字符串接收响应的回调。
 */
public abstract class StringCallback extends ResultCallback<String> {
}
