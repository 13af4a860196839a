package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ShippingNode extends DetailNode {
    /** The page where the buyer picks the delivery address, none when the section names none. */
    public String addressWeexUrl;

    public ShippingNode(JSONObject data) {
        super(data);
        addressWeexUrl = data.getString("addressWeexUrl");
    }
}
