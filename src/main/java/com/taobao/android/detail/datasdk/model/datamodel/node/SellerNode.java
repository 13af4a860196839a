package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class SellerNode extends DetailNode {
    public SellerNode(JSONObject data) {
        super(data);
    }
}
