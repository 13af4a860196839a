package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The switches of the page's features.
 */
public class FeatureNode extends DetailNode {
    public boolean isMakeUp;
    public boolean renovation;
    public boolean isXinxuan;
    public boolean showSku;
    public boolean secKill;
    public boolean hideShopDsr;
    public boolean needVideoFlow;
    /** Whether the address picker uses the new address levels. */
    public boolean newAddress;

    public FeatureNode(JSONObject root) {
        super(root);
        isMakeUp = root.getBooleanValue("isMakeUp");
        renovation = root.getBooleanValue("renovation");
        isXinxuan = root.getBooleanValue("isXinxuan");
        showSku = root.getBooleanValue("showSku");
        secKill = root.getBooleanValue("secKill");
        hideShopDsr = root.getBooleanValue("hideShopDsr");
        needVideoFlow = root.getBooleanValue("needVideoFlow");
        newAddress = root.getBooleanValue("newAddress");
    }
}
