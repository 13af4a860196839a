package com.taobao.homeai.mediaplay.utils;

import org.json.JSONObject;

/**
 * What a video's loading is recorded under: the id of the video and the page that plays it.
 */
public class LoadingState {
    public String videoId;
    public String pageName;

    /** Takes the id and page from their JSON form ({"videoId":..,"pageName":..}); other text leaves them. */
    public void parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            videoId = o.optString("videoId", videoId);
            pageName = o.optString("pageName", pageName);
        } catch (Exception e) {
            MonitorUtils.logError("LoadingState", videoId, "parse " + json, false);
        }
    }
}
