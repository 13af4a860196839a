/*
 * Holds the music id, the vendor type and a map from event code to timestamp. serializeEvents
 * turns that map into the JSON string sent as the request's events field.
 */
package com.taobao.taopai.material.request.musicreport;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.material.request.base.MaterialRequestParams;

import java.util.HashMap;
import java.util.Map;

public class MusicReportParams extends MaterialRequestParams {

    private String musicId;

    private int vendorType;

    private Map<String, String> eventMap = new HashMap<>();

    public MusicReportParams(String musicId, int vendorType) {
        this.musicId = musicId;
        this.vendorType = vendorType;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getVendorType() {
        return vendorType;
    }

    /**
     * Adding the same code twice keeps only the later timestamp.
     */
    public void addEvent(String code, String timestamp) {
        eventMap.put(code, timestamp);
    }

    public String serializeEvents() {
        return JSON.toJSONString(eventMap);
    }
}
