package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The delivery: where the item goes to.
 */
public class ShippingNode extends DetailNode {
    public String to;

    public ShippingNode(JSONObject root) {
        super(root);
        to = root.getString("to");
    }
}
