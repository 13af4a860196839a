package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The item's reviews: their keywords and the first reviews.
 */
public class RateNode extends DetailNode {
    public ArrayList<RateKeyword> keywords;
    public ArrayList<SimpleRateItem> rateList;

    public RateNode(JSONObject root) {
        super(root);
        keywords = list(root, "keywords", RateKeyword.class);
        rateList = list(root, "rateList", SimpleRateItem.class);
    }

    public static class RateKeyword {
    }

    public static class SimpleRateItem {
    }

    /** The reviews of one property of the item. */
    public static class PropRate {
    }
}
