/*
 * Adds request parameters to a URL through UrlBuilder: an "id" entry is appended on its own, and
 * the whole map is also appended once as a JSON string under "exParams".
 */
package com.taobao.android.detail.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.UrlBuilder;

public class UrlUtils2 {
    public static transient volatile IpChange $ipChange;

    public static String appendParams(String url, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{url, params});
        }
        // A null map returns the URL untouched.
        if (params != null) {
            String id = params.get("id");
            if (id != null) {
                url = appendParam(url, "id", id);
            }
            // For {"id":"1"} the JSON is 10 characters long, so the URL gets both id=1 and
            // exParams, and the id is sent twice.
            String json = JSON.toJSONString(params);
            // the whole map is only appended when its JSON form is short enough
            if (json.length() < 512) {
                url = appendParam(url, "exParams", json);
            }
        }
        return url;
    }

    public static String appendParam(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        }
        // Each call builds a fresh UrlBuilder from the current string, so chained calls in
        // appendParams add to the previous result.
        return new UrlBuilder(url).appendParam(key, value).toString();
    }
}
