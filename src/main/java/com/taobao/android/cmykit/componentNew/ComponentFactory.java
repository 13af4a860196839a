package com.taobao.android.cmykit.componentNew;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.media.ComponentInfo3;
import app.media.ContainerParser;
import app.media.TrackInfo;

/**
 * Reads a list's cells: each card's "componentName", its "componentInfo" (name, type, version,
 * url) and its "exposureParam" for tracking.
 */
public class ComponentFactory implements ContainerParser.ParserConfig2 {

    @Override
    public String getContainerKey() {
        return "name";
    }

    @Override
    public String getCellTypeKey() {
        return "componentName";
    }

    @Override
    public String getItemsKey() {
        return "items";
    }

    @Override
    public String getComponentInfoKey() {
        return "componentInfo";
    }

    @Override
    public TrackInfo parseTrackInfo(JSONObject item) {
        TrackInfo trackInfo = new TrackInfo();
        JSONObject exposureParam = item.getJSONObject("exposureParam");
        if (exposureParam != null) {
            trackInfo.page = exposureParam.getString("pageName");
            trackInfo.eventName = exposureParam.getString("arg1");
            trackInfo.params = exposureParam.getObject("args", Map.class);
            trackInfo.eventId = exposureParam.getString("eventId");
        }
        return trackInfo;
    }

    @Override
    public ComponentInfo3 parseComponentInfo(JSONObject object) {
        ComponentInfo3 info = new ComponentInfo3();
        info.setName(object.getString("name"));
        info.setId(object.getString("name"));
        info.setType(object.getString("type"));
        info.setVersion(object.getLongValue("version"));
        info.setUrl(object.getString("url"));
        return info;
    }
}
