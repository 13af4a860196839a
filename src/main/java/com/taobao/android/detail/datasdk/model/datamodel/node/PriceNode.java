package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class PriceNode extends DetailNode {
    public PriceNode(JSONObject data) {
        super(data);
    }
}
