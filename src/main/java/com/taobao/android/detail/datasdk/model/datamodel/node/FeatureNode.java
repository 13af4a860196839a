package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class FeatureNode extends DetailNode {
    public boolean needOpenGradient;
    public boolean creditBuy;
    /** A bundle item (bought with the goods combined with it), a series item, and whether a sold-out SKU offers a restock reminder. */
    public boolean bundleItem;
    public boolean series;
    public boolean useReplenishmentRemind;

    public FeatureNode(JSONObject data) {
        super(data);
        this.needOpenGradient = data.getBooleanValue("needOpenGradient");
        this.creditBuy = data.getBooleanValue("creditBuy");
        this.bundleItem = data.getBooleanValue("bundleItem");
        this.series = data.getBooleanValue("series");
        this.useReplenishmentRemind = data.getBooleanValue("useReplenishmentRemind");
    }
}
