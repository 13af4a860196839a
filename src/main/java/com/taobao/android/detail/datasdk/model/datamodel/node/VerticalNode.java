package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class VerticalNode extends DetailNode {
    public VerticalNode(JSONObject data) {
        super(data);
    }
}
