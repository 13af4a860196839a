package com.taobao.avplayer.detail;

import org.json.JSONObject;

/**
 * The video detail answer as the detail page reads it (written from DWVideoDetailActivity, which
 * fills it from the answer's data): the video, its author and source, its cover and length, the
 * weex page's config and the extras (recommended videos).
 */
public class DWVideoDetailResponse {
    public JSONObject extendsMap;
    public String shortKeyId;
    public JSONObject weexConfig;
    public String bizFrom;
    public String contentId;
    public String coverUrl;
    public String duration;
    public String interactiveVideoId;
    public String userId;
    public String videoId;
    public String videoSource;
    public String videoUrl;
}
