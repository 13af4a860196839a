package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;

/**
 * The Weex engine's JSON helper: an object as the JSON text handed to a page.
 */
public class WXJsonUtils {

    /** The object as JSON; map keys that are no strings are written as strings (JSON's writer always does so). */
    public static String fromObjectToJSONString(Object obj, boolean nonStringKeyAsString) {
        return JSON.toJSONString(obj);
    }
}
