package cn.priderex.ebusbar_lib.utilscode;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析。null 或空串得到 null；不是合法 JSON 时抛出 com.alibaba.fastjson.JSONException。
 */
public class FastJsonUtils {

    private FastJsonUtils() {
    }

    /**
     * 把 JSON 对象解析为 clazz 的实例
     */
    public static <T> T getSingleBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 把 JSON 数组解析为 clazz 的列表
     */
    public static <T> List<T> getBeanList(String json, Class<T> clazz) {
        // Expects a JSON array; a JSON object string fails here, so use getSingleBean for that.
        return JSON.parseArray(json, clazz);
    }
}
