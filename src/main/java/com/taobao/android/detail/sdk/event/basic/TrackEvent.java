/*
 * Builds a tracking event with id 20019 from a JSON description. Each track parameter value is
 * resolved against a request object. getParam returns the event itself, so listeners read
 * trackName, trackNamePre and trackParams directly.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.TemplateResolver;
import com.taobao.android.trade.event.Event;

import java.util.Map;

/**
 * 埋点事件
 * 事件id: {@link #getEventId()}
 */
public class TrackEvent implements Event {

    public String trackName;

    public Map<String, String> trackParams;

    public String trackNamePre;

    public TrackEvent(JSONObject trackObject, final JSONObject request) {
        // A null description leaves all three fields null; when a description is present, both
        // name fields go through nullToEmpty.
        if (trackObject == null) {
            return;
        }

        this.trackName = DataUtils.nullToEmpty(trackObject.getString("trackName"));
        this.trackNamePre = DataUtils.nullToEmpty(trackObject.getString("trackNamePre"));
        // track param values are resolved as templates against the request data
        this.trackParams = DataUtils.toMap(trackObject.getJSONObject("trackParams"), new Converter<String>() {
            @Override
            public String convert(Object objInput) {
                // request is declared final so that this anonymous converter can capture it; the
                // resolved value is cast to String.
                return (String) TemplateResolver.resolveTemplate(request, objInput);
            }
        });
    }

    @Override
    public int getEventId() {
        return 20019;
    }

    @Override
    public Object getParam() {
        return this;
    }
}
