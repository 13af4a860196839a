package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class FeatureNode extends DetailNode {
    public boolean needOpenGradient;
    public boolean creditBuy;

    public FeatureNode(JSONObject data) {
        super(data);
        this.needOpenGradient = data.getBooleanValue("needOpenGradient");
        this.creditBuy = data.getBooleanValue("creditBuy");
    }
}
