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
    public PopType popType = PopType.NONE;
    public String popUrl;
    public boolean disableBackToClient;
    public String smsTemplate;
    public List<String> phoneNumberList;

    /** The tracking arguments of the share, as "key=value" pairs joined by commas. */
    public String originUTArgs() {
        return "bizID=" + businessId + ",url=" + url;
    }

    public enum PopType {
        NONE("none"), WEEX("weex"), H5("h5");

        public final String name;

        PopType(String name) {
            this.name = name;
        }
    }
}
