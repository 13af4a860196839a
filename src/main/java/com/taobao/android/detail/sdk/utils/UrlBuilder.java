/*
 * Appends parameters to a URL: the map's "id" entry is added as its own id parameter, and the
 * whole map, serialized to a JSON string, is added as exParams. Each single addition is delegated
 * to app.media.UrlBuilder through appendParam.
 */
package com.taobao.android.detail.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;


public class UrlBuilder {
    public static transient volatile IpChange $ipChange;

    public static String appendParams(String url, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{url, params});
        } else if (params == null) {
            // A null map returns the url untouched, even when the url is itself null.
            return url;
        } else {
            String id = params.get("id");
            if (id != null) {
                url = appendParam(url, "id", id);
            }
            String jSONString = JSON.toJSONString(params);
            // The JSON is added only while shorter than 512 characters; a longer map leaves
            // exParams out but keeps the id added above. For {"id":"7"} the JSON is 10 characters,
            // so both id and exParams are appended.
            if (jSONString.length() < 512) {
                return appendParam(url, "exParams", jSONString);
            }
            return url;
        }
    }

    public static String appendParam(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        }
        return new app.media.UrlBuilder(url).addParam(key, value).toString();
    }
}
