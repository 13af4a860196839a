package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

/** The item's SKU core ("skuCore") read from the page's data: the ways to buy (as the older SDK's node reads them). */
public class SkuCoreNode extends DetailNode {
    public SkuBuy skuBuy;

    public SkuCoreNode(JSONObject data) {
        super(data);
        skuBuy = data.getObject("skuBuy", SkuBuy.class);
    }

    public static class SkuBuy extends com.taobao.android.detail.sdk.model.node.SkuCoreNode.SkuBuy {
    }
}
