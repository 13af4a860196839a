package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class TraceDatasNode extends DetailNode {
    public TraceDatasNode(JSONObject data) {
        super(data);
    }
}
