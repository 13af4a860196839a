/*
 * Turns fastjson click descriptions into a tracking call and merges tracking parameters between
 * JSON objects. trackClickEvent flattens every entry of a click object into a string map, taking
 * out the button name and expanding a nested args value. It then passes page, button and map to
 * TrackingUtils.trackClickEvent. mergeUtParams copies one object's utParams into another object's
 * args.
 */
package com.taobao.homeai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TrackEventParser {
    public static transient volatile IpChange $ipChange;

    public static void trackClickEvent(JSONObject clickObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{clickObj});
            return;
        }
        if (clickObj == null)
            return;
        String pageName;
        String buttonName;
        Map<String, String> args = new HashMap<String, String>();
        // pageName is read here and is also copied into args by the loop below, like any other
        // key.
        pageName = clickObj.getString("pageName");
        // Default button name, replaced when the object carries an arg1 entry.
        buttonName = "click";

        if (clickObj != null) {
            args = new HashMap<String, String>();
            Set<Map.Entry<String, Object>> set = clickObj.entrySet();

            if (set != null) {
                Iterator<Map.Entry<String, Object>> iterator = set.iterator();

                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();

                        if (entry != null) {
                            String key = entry.getKey();
                            String val;
                            // Null values are recorded as the text "null" rather than skipped.
                            if (entry.getValue() == null) {
                                val = "null";
                            } else {
                                val = entry.getValue().toString();
                            }
                            // The args entry is parsed as JSON and its pairs are merged flat into
                            // the map; invalid JSON is printed and those pairs are dropped.
                            // Entries apply in iteration order, so a later duplicate key
                            // overwrites an earlier one. Example: {pageName:"Home", arg1:"Like",
                            // args:{"id":"7"}} tracks page "Home", button "Like", map
                            // {pageName:"Home", id:"7"}.
                            if (TextUtils.equals(key, "args")) {
                                try {
                                    Map<String, String> argsMap = JSON.parseObject(val, Map.class);
                                    if (argsMap != null)
                                        args.putAll(argsMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (TextUtils.equals(key, "arg1")) {
                                buttonName = val;
                            } else {
                                args.put(key, val);
                            }
                        }
                    }

                } else {
                    if (args != null)
                        args.put("iterator", "isNull");
                }
            } else {
                if (args != null)
                    args.put("entries", "isNull");
            }

        } else {
            if (args != null)
                args.put("clickObj", "isNull");
        }
        TrackingUtils.trackClickEvent(pageName, buttonName, args);
    }

    public static void mergeUtParams(JSONObject jsonObject, JSONObject nextJsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;)V",
                    new Object[]{jsonObject, nextJsonObject});
            return;
        }
        if (jsonObject == null || nextJsonObject == null) {
            return;
        }
        try {
            // Every utParams entry overwrites any same-named entry in nextJsonObject's args, which
            // is created and attached when absent. Any exception, for example when utParams is
            // missing, is printed and swallowed, possibly after an empty args object was already
            // added.
            JSONObject utParamsObj = jsonObject.getJSONObject("utParams");
            JSONObject nextArgsJsonObject = nextJsonObject.getJSONObject("args");
            if (nextArgsJsonObject == null) {
                nextArgsJsonObject = new JSONObject();
                nextJsonObject.put("args", nextArgsJsonObject);
            }
            nextArgsJsonObject.putAll(utParamsObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
