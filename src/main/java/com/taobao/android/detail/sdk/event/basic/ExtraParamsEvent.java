/*
 * Turns a JSON object into a string map of extra parameters and hands that map out as the
 * parameter of event 20021.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;
import com.taobao.android.trade.event.Event;

import java.util.HashMap;

public class ExtraParamsEvent implements Event {

    public HashMap<String, String> extras;

    public ExtraParamsEvent(JSONObject data) {
        // Null or empty input leaves extras null, so getParam returns null.
        if (data != null && !data.isEmpty()) {
            extras = JsonConvertUtils.parseMap(data, new Converter<String>() {
                @Override
                public String convert(Object o) {
                    // The cast succeeds only for String or null values.
                    return (String) o;
                }
            });
        }
    }


    @Override
    public int getEventId() {
        return 20021;
    }

    @Override
    public Object getParam() {
        return extras;
    }
}
