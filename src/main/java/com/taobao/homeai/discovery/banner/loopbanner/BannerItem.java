/*
 * Copies the banner fields of one JSON object into public string fields; fastjson getString gives
 * null for a missing key, and the constructor needs a non-null object.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class BannerItem {

    public static transient volatile IpChange $ipChange;

    public String picUrl; //图片地址
    public String title;  //标题
    public String subTitle; //副标题
    public String index;
    public String targetId;
    public String bannerTitle;
    public String pageIndex;
    public String type;

    public String nativeActionUrl; //跳转地址

    public BannerItem(JSONObject object) {

        picUrl = object.getString("picUrl");
        title = object.getString("title");
        subTitle = object.getString("subTitle");
        index = object.getString("index");
        nativeActionUrl = object.getString("nativeActionUrl");
        bannerTitle = object.getString("bannerTitle");
        // Reads the "index" key, so pageIndex always equals index.
        pageIndex = object.getString("index");
        targetId = object.getString("targetId");
        type = object.getString("type");
    }
}
