/*
 * Appends query parameters to a URL, one at a time through UrlBuilder. When a parameter map is
 * given, its "id" entry is added as its own parameter. The whole map is also serialized to JSON
 * and added as a single extra parameter, but only when that JSON is short enough.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * @description Url 转化工具
 */
public class UrlUtils2 {
    public static transient volatile IpChange $ipChange;

    public static String appendParam(String url, String name, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {url, name, value});
        }
        return new UrlBuilder(url).appendParam(name, value).toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;",
                new Object[] {url, params});
        }
        // A null map returns the URL unchanged.
        if (params != null) {
            String itemId = params.get("id");
            if (itemId != null) {
                url = appendParam(url, "id", itemId);
            }
            // The id stays inside the JSON as well, so it is sent twice. When the JSON text is 512
            // characters or longer, exParams is left out, and only the id, if present, is
            // appended.
            String json = JSON.toJSONString(params);
            if (json.length() < 512) {
                url = appendParam(url, "exParams", json);
            }
        }
        return url;
    }
}
