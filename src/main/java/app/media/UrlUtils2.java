/*
 * Appends query parameters to a url through UrlBuilder.
 */
package app.media;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class UrlUtils2 {
    public static String appendParam(String url, String key, String value) {
        return new UrlBuilder(url).addParam(key, value).toString();
    }

    /**
     * Append parameters to the url.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        // The id is added as its own parameter. The whole map, id included, goes into exParams as
        // JSON only when that JSON is under 512 characters; otherwise it is left out.
        Object id = params.get("id");
        if (id != null) {
            url = appendParam(url, "id", (String)id);
        }

        String value = JSON.toJSONString(params);
        if (value.length() < 512) {
            url = appendParam(url, "exParams", value);
        }
        return url;
    }
}
