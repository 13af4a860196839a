package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class TradeNode extends DetailNode {
    public TradeNode(JSONObject data) {
        super(data);
    }
}
