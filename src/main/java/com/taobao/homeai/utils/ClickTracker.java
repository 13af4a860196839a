/*
 * Turns a click description held in a fastjson object into the page name, event name and flat
 * string map that TrackingUtils.trackClickEvent takes, then sends it. The args entry is parsed as
 * JSON and its fields merged into the map, arg1 becomes the event name, and each other key is
 * copied with its value as a string.
 */
package com.taobao.homeai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 点击事件跟踪
 */
public class ClickTracker {

    /**
     * Returns without tracking on null; pageName is read here and also stays in the params map,
     * since only args and arg1 are kept out.
     */
    public static void reportClick(JSONObject clickObj) {
        if (clickObj == null) {
            return;
        }
        String pageName = clickObj.getString("pageName");

        //对参数做一次拼装，变成传递给TrackingUtils的数据格式
        String event = "click";
        Map<String, String> params = new HashMap<>();
        if (clickObj != null) {
            Set<Map.Entry<String, Object>> entries = clickObj.entrySet();
            if (entries != null) {
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> item = iterator.next();
                        if (item != null) {
                            String key = item.getKey();
                            // A null value becomes the text "null", so the key is still sent, e.g.
                            // {"pos": null} yields pos=null.
                            String value = item.getValue() == null ? "null" : item.getValue().toString();
                            // Fields from args share one map with top-level keys, so on a clash
                            // the one put later in iteration order wins.
                            if (TextUtils.equals(key, "args")) {
                                //args中的参数展开后合并
                                JSONObject argsObj = JSON.parseObject(value);
                                if (argsObj != null) {
                                    for (Map.Entry<String, Object> arg : argsObj.entrySet()) {
                                        params.put(arg.getKey(), String.valueOf(arg.getValue()));
                                    }
                                }
                            } else if (TextUtils.equals(key, "arg1")) {
                                // Without an arg1 key the event stays "click".
                                event = value;
                            } else {
                                params.put(key, value);
                            }
                        }
                    }
                } else {
                    params.put("iterator", "isNull");
                }
            } else {
                params.put("entries", "isNull");
            }
        } else {
            params.put("clickObj", "isNull");
        }
        TrackingUtils.trackClickEvent(pageName, event, params);
    }
}
