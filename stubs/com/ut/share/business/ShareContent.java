// Stand-in for the share SDK's share content (com.ut.share.business.ShareContent, outside code): what a share panel shares.
package com.ut.share.business;

import java.util.List;
import java.util.Map;

public class ShareContent {
    public String businessId;
    public String templateId;
    public String popUrl;
    public Map<String, String> businessInfo;
    public String title;
    public String description;
    public String imageUrl;
    public String url;
    public Map<String, Object> templateParams;
    public WWMessageType wwMsgType;
    public String isActivity;
    public List<String> snapshotImages;
    public Map<String, String> activityParams;
    public Map<String, String> extendParams;
    public String shareScene;
    public Map<String, String> extraParams;
    public String needSaveContent;
    public String weixinAppId;
    public String weixinMsgType;
    public String suId;
    public String shareId;
    public Boolean disableBackToClient;
    public String contentType;
    public com.alibaba.fastjson.JSONObject qrConfig;
}
