package com.taobao.homeai.designer;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;

/**
 * The designer pages' shared helpers: their theme colour and the JSON form of a request's parts.
 */
public class DesignerUtil {

    /** The designer pages' theme colour (a case's status text unless the case names its own). */
    public static final int themeColor = Color.parseColor("#FF5000");

    /** A request's data and its parts go to the server as JSON text. */
    public static String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }
}
