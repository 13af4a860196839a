package com.taobao.homeai.discovery.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.media.ComponentInfo3;
import app.media.ContainerParser;
import app.media.TrackInfo;

/**
 * How the discovery page's search bar reads its cells: the feeds' keys, each cell's exposure
 * counted on the page it is given unless the cell names its own.
 */
public class SearchCellConfig implements ContainerParser.ParserConfig2 {

    private final String pageName;

    public SearchCellConfig(String pageName) {
        this.pageName = pageName;
    }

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
        trackInfo.page = pageName;
        JSONObject exposureParam = item.getJSONObject("exposureParam");
        if (exposureParam != null) {
            if (exposureParam.containsKey("pageName")) {
                trackInfo.page = exposureParam.getString("pageName");
            }
            trackInfo.eventName = exposureParam.getString("arg1");
            trackInfo.params = exposureParam.getObject("args", Map.class);
            trackInfo.eventId = exposureParam.getString("eventId");
        }
        return trackInfo;
    }

    @Override
    public ComponentInfo3 parseComponentInfo(JSONObject componentInfo) {
        ComponentInfo3 info = new ComponentInfo3();
        info.setName(componentInfo.getString("name"));
        info.setId(componentInfo.getString("name"));
        info.setType(componentInfo.getString("type"));
        info.setVersion(componentInfo.getLongValue("version"));
        info.setUrl(componentInfo.getString("url"));
        return info;
    }
}
