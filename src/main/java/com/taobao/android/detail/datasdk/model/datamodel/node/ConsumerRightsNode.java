package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ConsumerRightsNode extends DetailNode {
    public ConsumerRightsNode(JSONObject data) {
        super(data);
    }
}
