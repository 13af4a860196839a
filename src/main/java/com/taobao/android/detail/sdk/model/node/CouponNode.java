package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The coupons the item offers.
 */
public class CouponNode extends DetailNode {
    public ArrayList<JSONObject> mainItems;
    /** The request that fetches a coupon, and the page that lists them. */
    public String mtopUrl;
    public String linkUrl;

    public CouponNode(JSONObject root) {
        super(root);
        mainItems = list(root, "mainItems", JSONObject.class);
        mtopUrl = root.getString("mtopUrl");
        linkUrl = root.getString("linkUrl");
    }
}
