/*
 * Converts a JSON object into a string map of tracking arguments that getParam returns.
 */
package com.taobao.android.detail.core.event.basic;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.media.BaseEvent;
import app.media.Converter3;
import app.media.JsonUtils2;

public class TrackParamsEvent extends BaseEvent {

    public HashMap<String, String> args;

    public TrackParamsEvent(JSONObject jsonObject){
        // A null or empty object leaves args null, so getParam returns null instead of an empty
        // map.
        if(jsonObject != null && ! jsonObject.isEmpty()){
            args = JsonUtils2.parseMap(jsonObject, new Converter3() {
                @Override
                public Object convert(Object o){
                    return asString(o);
                }

                public String asString(Object o) {
                    // Values are cast to String rather than formatted.
                    return (String)o;
                }

            });
        }
    }

    @Override
    public Object getParam() {
        return args;
    }

}
