// Stand-in for the share SDK's share content (com.taobao.share.globalmodel.TBShareContent): what is shared, where from and how.
package com.taobao.share.globalmodel;

import java.util.List;
import java.util.Map;

public class TBShareContent {
    public String businessId;
    public String title;
    public String description;
    public String url;
    public String imageUrl;
    public String shareScene;
    public String shareId;
    public Map<String, String> extraParams;
    public TaoPasswordPopType popType = TaoPasswordPopType.NONE;
    public String popUrl;
    public boolean disableBackToClient;
    public String smsTemplate;
    public List<String> phoneNumberList;
    // Read from the share data by app/core's ShareContentParser:
    public String weixinAppId;
    public String weixinMsgType;
    public String isActivity;
    public String needSaveContent;
    public com.ut.share.business.WWMessageType wwMsgType;
    public Map<String, Object> activityParams;
    public Map<String, Object> templateParams;
    public String screenshot;
    public List<String> snapshotImages;
    public com.alibaba.fastjson.JSONObject qrConfig;
    public String maskAlpha;
    public String headUrl;
    public boolean disableQrcode;
    public boolean disableTextInfo;
    public boolean disableHeadUrl;
    public Map<String, String> markMap;
    public String qrTipsTxt;
    public String templateId;
    public Map<String, String> businessInfo;

    /** The tracking arguments of the share, as "key=value" pairs joined by commas. */
    public String originUTArgs() {
        return "bizID=" + businessId + ",url=" + url;
    }

    public enum TaoPasswordPopType {
        NONE("none"), WEEX("weex"), H5("h5");

        public final String name;

        TaoPasswordPopType(String name) {
            this.name = name;
        }

        /** The pop type of that name; NONE (no pop) for any other text. */
        public static TaoPasswordPopType findType(String name) {
            for (TaoPasswordPopType type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
