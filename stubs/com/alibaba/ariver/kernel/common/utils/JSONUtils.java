// Stand-in for com.alibaba.ariver.kernel.common.utils.JSONUtils, a class that the first commit uses and holds in no file of its package, written from its callers: the kernel's JSON helpers: a string parsed into an object (null when empty or not JSON) and a boolean read with a default.
package com.alibaba.ariver.kernel.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            RVLogger.e("JSONUtils", "parse json error: " + text);
            return null;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null || !jsonObject.containsKey(key)) {
            return defaultValue;
        }
        Boolean value = jsonObject.getBoolean(key);
        return value == null ? defaultValue : value;
    }
}
