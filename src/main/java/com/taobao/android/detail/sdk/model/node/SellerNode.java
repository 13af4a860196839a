package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The seller and the shop: its name, icons, level and ratings.
 */
public class SellerNode extends DetailNode {
    public String userId;
    public String shopId;
    public String shopName;
    public String shopIcon;
    public String tagIcon;
    public String certIcon;
    public String shopTitleIcon;
    public int shopLevel;
    public int shopType;
    public ArrayList<ShopDsrInfo> shopDsrInfoList;

    public SellerNode(JSONObject root) {
        super(root);
        userId = root.getString("userId");
        shopId = root.getString("shopId");
        shopName = root.getString("shopName");
        shopIcon = root.getString("shopIcon");
        tagIcon = root.getString("tagIcon");
        certIcon = root.getString("certIcon");
        shopTitleIcon = root.getString("shopTitleIcon");
        shopLevel = root.getIntValue("shopLevel");
        shopType = root.getIntValue("shopType");
        shopDsrInfoList = list(root, "shopDsrInfoList", ShopDsrInfo.class);
    }

    /** One of the shop's ratings. */
    public static class ShopDsrInfo {
    }
}
