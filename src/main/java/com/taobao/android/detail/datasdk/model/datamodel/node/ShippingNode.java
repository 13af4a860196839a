package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ShippingNode extends DetailNode {
    public ShippingNode(JSONObject data) {
        super(data);
    }
}
