/*
 * Turns a JSON object into a string map of tracking arguments and pulls out its locatorId entry;
 * getParam returns that map.
 */
package com.taobao.android.detail.core.event.basic;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.media.BaseEvent;
import app.media.Converter3;
import app.media.JsonUtils2;

public class LocatorTrackArgsEvent extends BaseEvent {

    public HashMap<String, String> args;
    public String locatorId;

    public LocatorTrackArgsEvent(JSONObject jsonObject) {
        // A null or empty object leaves both args and locatorId null rather than holding an empty
        // map.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            args = JsonUtils2.parseMap(jsonObject, new Converter3() {
                @Override
                public Object convert(Object o) {
                    return asString(o);
                }

                public String asString(Object o) {
                    // The converter casts its input to String rather than formatting it.
                    return (String) o;
                }

            });
            // locatorId stays null when the map has no such key.
            locatorId = args.get("locatorId");
        }
    }

    @Override
    public Object getParam() {
        return args;
    }

}
