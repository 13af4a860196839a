package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail answer's "trade" section, as the SKU panel reads it.
 */
public class TradeNode extends DetailNode {

    public TradeNode(JSONObject root) {
        super(root);
    }
}
