package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class TradeNode extends DetailNode {
    /** The banner over the bottom bar (its text, colour and button), none when the answer has none. */
    public HintBanner hintBanner;
    /** When the item goes on sale (ms), none when it is on sale already. */
    public Long startTime;

    public TradeNode(JSONObject data) {
        super(data);
        hintBanner = data.getObject("hintBanner", HintBanner.class);
        startTime = data.getLong("startTime");
    }

    /** The banner over the bottom bar: its text and sub text, background, and its button's text, event and link. */
    public static class HintBanner {
        public String text;
        public String subText;
        public String bgColor;
        public String buttonText;
        public String eventId;
        public String url;
    }
}
