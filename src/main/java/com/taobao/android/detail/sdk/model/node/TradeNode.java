package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail answer's "trade" section, as the SKU panel reads it.
 */
public class TradeNode extends DetailNode {
    /** The buy and add-to-cart buttons' texts. */
    public String buyText;
    public String cartText;
    /** The banner over the bottom bar, none when the answer has none. */
    public HintBanner hintBanner;
    /** When the item goes on sale (ms), none when it is on sale already. */
    public Long startTime;

    public TradeNode(JSONObject root) {
        super(root);
        buyText = root.getString("buyText");
        cartText = root.getString("cartText");
        hintBanner = root.getObject("hintBanner", HintBanner.class);
        startTime = root.getLong("startTime");
    }

    /** The banner over the bottom bar: its text and sub text, and its background. */
    public static class HintBanner {
        public String text;
        public String subText;
        public String bgColor;
    }
}
