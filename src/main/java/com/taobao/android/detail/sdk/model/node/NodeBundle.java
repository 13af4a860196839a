package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail response's data as nodes: each node is read from its section of the data ("item",
 * "price", "seller"...); a section that is absent leaves its node null.
 */
public class NodeBundle {
    public JSONObject root;
    public ItemNode itemNode;
    public PriceNode priceNode;
    public SellerNode sellerNode;
    public ResourceNode resourceNode;
    public RateNode rateNode;
    public FeatureNode featureNode;
    public ShippingNode shippingNode;
    public VerticalNode verticalNode;
    /** The item's consumer protection ("consumerProtection"). */
    public RightsNode rightsNode;
    /** The trade's consumer protection ("tradeConsumerProtection"), shown instead when it has a link. */
    public RightsNode consumerRightsNode;
    public SkuBaseNode skuBaseNode;
    public SkuCoreNode skuCoreNode;
    /** The trade section ("trade") and the yxg section ("yxgData"). */
    public TradeNode tradeNode;
    public YxgDataNode yxgDataNode;

    /** The answer's JSON the nodes were read from (null for an empty bundle). */
    public JSONObject getData() {
        return root;
    }

    /** An empty bundle, whose nodes the caller sets. */
    public NodeBundle() {
    }

    public NodeBundle(JSONObject root) {
        this.root = root;
        if (root == null) {
            return;
        }
        JSONObject section;
        if ((section = root.getJSONObject("item")) != null) {
            itemNode = new ItemNode(section);
        }
        if ((section = root.getJSONObject("price")) != null) {
            priceNode = new PriceNode(section);
        }
        if ((section = root.getJSONObject("seller")) != null) {
            sellerNode = new SellerNode(section);
        }
        if ((section = root.getJSONObject("resource")) != null) {
            resourceNode = new ResourceNode(section);
        }
        if ((section = root.getJSONObject("rate")) != null) {
            rateNode = new RateNode(section);
        }
        if ((section = root.getJSONObject("feature")) != null) {
            featureNode = new FeatureNode(section);
        }
        if ((section = root.getJSONObject("delivery")) != null) {
            shippingNode = new ShippingNode(section);
        }
        if ((section = root.getJSONObject("vertical")) != null) {
            verticalNode = new VerticalNode(section);
        }
        if ((section = root.getJSONObject("consumerProtection")) != null) {
            rightsNode = new RightsNode(section);
        }
        if ((section = root.getJSONObject("tradeConsumerProtection")) != null) {
            consumerRightsNode = new RightsNode(section);
        }
        if ((section = root.getJSONObject("skuBase")) != null) {
            skuBaseNode = new SkuBaseNode(section);
        }
        if ((section = root.getJSONObject("skuCore")) != null) {
            skuCoreNode = new SkuCoreNode(section);
        }
        if ((section = root.getJSONObject("trade")) != null) {
            tradeNode = new TradeNode(section);
        }
        if ((section = root.getJSONObject("yxgData")) != null) {
            yxgDataNode = new YxgDataNode(section);
        }
    }
}
