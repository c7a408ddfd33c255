// Stand-in backend: one endpoint of the app's server (a path answered from the data and the request).
package stubserver;

/**
 * 一个接口的处理：按请求算出应答。
 * 返回 JSONObject/Map/List（写成 JSON），或 String（原样写出，用于不走 BaseBean 的接口）。
 */
public interface Endpoint {

    Object handle(Req r) throws Exception;
}
