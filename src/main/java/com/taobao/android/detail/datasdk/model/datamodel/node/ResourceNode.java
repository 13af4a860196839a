package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ResourceNode extends DetailNode {
    public ResourceNode(JSONObject data) {
        super(data);
    }
}
