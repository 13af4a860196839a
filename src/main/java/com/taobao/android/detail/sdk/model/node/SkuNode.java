package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The SKU request's answer (written from {@code MainSkuActivity}'s reads): the item's data as the
 * SKU model reads it ({@code skuData}, null when the answer has no data), and whether the panel
 * must hand the item back to its caller instead of selling it ({@code shouldIntercept}: a seckill
 * item, whose sale the panel does not run; that rule is made here, no file names it).
 */
public class SkuNode {
    public NodeBundle skuData;

    public SkuNode(JSONObject data) {
        if (data != null) {
            skuData = new NodeBundle(data);
        }
    }

    public boolean shouldIntercept() {
        return skuData != null && skuData.featureNode != null && skuData.featureNode.secKill;
    }
}
