package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail answer's "trade" section, as the SKU panel reads it.
 */
public class TradeNode extends DetailNode {
    /** The buy and add-to-cart buttons' texts. */
    public String buyText;
    public String cartText;

    public TradeNode(JSONObject root) {
        super(root);
        buyText = root.getString("buyText");
        cartText = root.getString("cartText");
    }
}
