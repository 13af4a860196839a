package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The delivery: where the item goes to.
 */
public class ShippingNode extends DetailNode {
    public String to;
    /** The next-day delivery's text, when the item has it. */
    public NextDayArriveInfo nextDayArriveInfo;

    public ShippingNode(JSONObject root) {
        super(root);
        to = root.getString("to");
        nextDayArriveInfo = root.getObject("nextDayArriveInfo", NextDayArriveInfo.class);
    }

    public static class NextDayArriveInfo {
        public String text;
    }
}
