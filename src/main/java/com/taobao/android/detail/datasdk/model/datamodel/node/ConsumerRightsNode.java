package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

/** The consumer guarantees shown for the item, read as the service guarantees are; its kind and the page that explains them. */
public class ConsumerRightsNode extends RightsNode {
    public ConsumerRightsNode(JSONObject data) {
        super(data);
    }
}
