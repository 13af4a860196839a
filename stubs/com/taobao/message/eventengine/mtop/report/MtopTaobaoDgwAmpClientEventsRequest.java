// Stand-in for the message event engine's client events report request (its package holds no first-commit file), handed to the connection as a map.
package com.taobao.message.eventengine.mtop.report;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The client events report request (UploadManager): the events as one JSON text, handed to the
 * connection as the map the other requests of the message SDK give (api, version, flags, and the
 * data as JSON text).
 */
public class MtopTaobaoDgwAmpClientEventsRequest {
    private String API_NAME = "mtop.taobao.dgw.amp.client.events";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String events = null;

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject data = new JSONObject();
        data.put("events", events);
        map.put("requestData", data.toJSONString());
        return map;
    }
}
