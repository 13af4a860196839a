package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class YxgDataNode extends DetailNode {
    public YxgDataNode(JSONObject data) {
        super(data);
    }
}
