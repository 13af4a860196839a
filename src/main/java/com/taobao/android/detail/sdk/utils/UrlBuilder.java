package com.taobao.android.detail.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;


public class UrlBuilder {
    public static transient volatile IpChange $ipChange;

    /**
     * A null map leaves the url unchanged. "id" is added as its own parameter. The whole map, id
     * included, is also added as JSON under "exParams", but only when that JSON is shorter than
     * 512 characters. Longer maps carry just the id.
     */
    public static String appendParams(String str, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{str, map});
        } else if (map == null) {
            return str;
        } else {
            String str2 = map.get("id");
            if (str2 != null) {
                str = appendParam(str, "id", str2);
            }
            String jSONString = JSON.toJSONString(map);
            if (jSONString.length() < 512) {
                return appendParam(str, "exParams", jSONString);
            }
            return str;
        }
    }

    public static String appendParam(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2, str3});
        }
        return new app.media.UrlBuilder(str).addParam(str2, str3).toString();
    }
}
