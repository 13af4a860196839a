// Stand-in for the video SDK's back cover data (com.taobao.avplayer.interactivelifecycle.backcover.model.DWBackCoverBean): what the cover shown after the video holds; setRecommendInfoOnly gives it the recommended videos alone.
package com.taobao.avplayer.interactivelifecycle.backcover.model;

import org.json.JSONObject;

public class DWBackCoverBean {
    private JSONObject data;

    public void setRecommendInfoOnly(JSONObject recommendInfo) {
        this.data = recommendInfo;
    }

    public JSONObject getData() {
        return data;
    }
}
