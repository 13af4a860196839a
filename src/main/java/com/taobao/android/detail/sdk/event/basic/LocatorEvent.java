/*
 * Carries locator parameters as a string map for event 20034 and pulls out the locatorId entry for
 * direct use; getParam returns the whole map.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;
import com.taobao.android.trade.event.Event;

import java.util.HashMap;

/**
 * 存放 locator 定位标示
 */

public class LocatorEvent implements Event {

    public String locatorId;
    public HashMap<String, String> paramMap;

    public LocatorEvent(JSONObject locatorParams) {
     // Null or empty input leaves both fields null.
     if (locatorParams != null && !locatorParams.isEmpty()) {
         paramMap = JsonConvertUtils.parseMap(locatorParams, new Converter<String>() {
             @Override
             public String convert(Object o) {
                 // The cast succeeds only for String or null values.
                 return (String) o;
             }
         });

         // Null when the map has no locatorId key.
         locatorId = paramMap.get("locatorId");
     }

    }

    @Override
    public int getEventId() {
        return 20034;
    }

    @Override
    public Object getParam() {
        return paramMap;
    }
}
