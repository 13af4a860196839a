package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The coupons the item offers.
 */
public class CouponNode extends DetailNode {
    public ArrayList<JSONObject> mainItems;

    public CouponNode(JSONObject root) {
        super(root);
        mainItems = list(root, "mainItems", JSONObject.class);
    }
}
