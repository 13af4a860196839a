package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The data of the item's special sales (presale, group buying, supermarket, video flow); each is
 * null unless the item takes part.
 */
public class VerticalNode extends DetailNode {
    public PresaleNode presaleNode;
    public PackTradeNode packTradeNode;
    public JSONObject superMarketNode;
    public VideoFlowVNode videoFlowVNode;

    public VerticalNode(JSONObject root) {
        super(root);
        presaleNode = root.getObject("presale", PresaleNode.class);
        packTradeNode = root.getObject("packTrade", PackTradeNode.class);
        superMarketNode = root.getJSONObject("superMarket");
        videoFlowVNode = root.getObject("videoFlow", VideoFlowVNode.class);
    }

    public static class PresaleNode {
        public int status;
    }

    public static class PackTradeNode {
        public long startTime;
        public long endTime;
        public int currentAmount;
        public int targetAmount;
        public String amountText;
    }

    public static class VideoFlowVNode {
        public String bitmap;
    }
}
