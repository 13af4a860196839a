package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ShippingNode extends DetailNode {
    /** The page where the buyer picks the delivery address, none when the section names none. */
    public String addressWeexUrl;
    /** Where the item goes to. */
    public String to;

    public ShippingNode(JSONObject data) {
        super(data);
        addressWeexUrl = data.getString("addressWeexUrl");
        to = data.getString("to");
    }
}
