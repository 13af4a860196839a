// Stand-in for the mini-app kit's monitor helper (com.alibaba.triver.kit.api.utils.b, short name): the fields of an app that every monitor record carries (its id).
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;
import java.util.Map;

public class b {
    public static Map<String, Object> a(App app) {
        Map<String, Object> fields = new HashMap<>();
        if (app != null) {
            fields.put("appId", app.getAppId());
        }
        return fields;
    }
}
