/*
 * Thin fastjson wrappers: parseObject and parse both delegate to fromJson, which calls
 * JSON.parseObject for the given target class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    //json转java对象
    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
