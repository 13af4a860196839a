package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class SkuBaseNode extends DetailNode {
    public SkuBaseNode(JSONObject data) {
        super(data);
    }
}
