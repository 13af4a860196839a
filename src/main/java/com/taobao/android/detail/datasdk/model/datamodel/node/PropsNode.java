package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class PropsNode extends DetailNode {
    public PropsNode(JSONObject data) {
        super(data);
    }
}
