package com.taobao.homeai.discovery.banner.loopbanner;

import com.alibaba.fastjson.JSONObject;

/**
 * One banner of the discovery carousel, read from its item: its picture, titles, the link it opens
 * and the values its click is tracked with.
 */
public class BannerBean {
    public String imageUrl;
    public String title;
    public String subTitle;
    public String bannerTitle;
    public String targetUrl;
    public String targetId;
    public String bannerType;
    public String index;

    public BannerBean(JSONObject object) {
        imageUrl = object.getString("imageUrl");
        title = object.getString("title");
        subTitle = object.getString("subTitle");
        bannerTitle = object.getString("bannerTitle");
        targetUrl = object.getString("targetUrl");
        targetId = object.getString("targetId");
        bannerType = object.getString("bannerType");
        index = object.getString("index");
    }
}
