/*
 * Looks up typed data nodes in a DataContext by fixed string keys, with one static getter per node
 * type. Most getters replace a missing node with a new node wrapping an empty JSONObject, so
 * callers can read from it without a null check. getTraceDatas and getYxgData instead pass a
 * missing node through as null. The fallback node is built fresh on each call and is not stored
 * back in the context, so anything written to it is not seen by later lookups. Some keys differ
 * from the node names, such as "delivery" for shipping.
 */
package app.media;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.ConsumerRightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.PriceNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.Props2Node;
import com.taobao.android.detail.datasdk.model.datamodel.node.PropsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.RateNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.RightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.SellerNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ShippingNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.SkuBaseNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.TraceDatasNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.VerticalNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.YxgDataNode;

/**
 * Accessors for the data nodes owned by detail.
 */
public class DetailNodes {
    /**
     * Returns the node under "item", or an empty ItemNode when the context has none.
     */
    public static ItemNode getItem(@NonNull DataContext ctx) {
        ItemNode node = ctx.getNode("item", ItemNode.class);
        if (node == null) {
            node = new ItemNode(new JSONObject());
        }
        return node;
    }

    /**
     * Same pattern for "seller": a lookup miss yields an empty SellerNode rather than null.
     */
    public static SellerNode getSeller(@NonNull DataContext ctx) {
        SellerNode node = ctx.getNode("seller", SellerNode.class);
        if (node == null) {
            node = new SellerNode(new JSONObject());
        }
        return node;
    }

    public static TradeNode getTrade(@NonNull DataContext ctx) {
        TradeNode node = ctx.getNode("trade", TradeNode.class);
        if (node == null) {
            node = new TradeNode(new JSONObject());
        }
        return node;
    }

    /**
     * Same fallback as the other getters, written as an early return instead of reassigning node.
     */
    public static FeatureNode getFeature(@NonNull DataContext ctx) {
        FeatureNode node = ctx.getNode("feature", FeatureNode.class);
        if (node == null) {
            return new FeatureNode(new JSONObject());
        }
        return node;
    }

    public static VerticalNode getVertical(@NonNull DataContext ctx) {
        VerticalNode node = ctx.getNode("vertical", VerticalNode.class);
        if (node == null) {
            node = new VerticalNode(new JSONObject());
        }
        return node;
    }

    /**
     * Shipping data is read from the "delivery" key, not from a key named after the node.
     */
    public static ShippingNode getShipping(@NonNull DataContext ctx) {
        ShippingNode node = ctx.getNode("delivery", ShippingNode.class);
        if (node == null) {
            node = new ShippingNode(new JSONObject());
        }
        return node;
    }

    public static SkuBaseNode getSkuBase(@NonNull DataContext ctx) {
        SkuBaseNode node = ctx.getNode("skuBase", SkuBaseNode.class);
        if (node == null) {
            node = new SkuBaseNode(new JSONObject());
        }
        return node;
    }

    public static RateNode getRate(@NonNull DataContext ctx) {
        RateNode node = ctx.getNode("rate", RateNode.class);
        if (node == null) {
            node = new RateNode(new JSONObject());
        }
        return node;
    }

    public static ResourceNode getResource(@NonNull DataContext ctx) {
        ResourceNode node = ctx.getNode("resource", ResourceNode.class);
        if (node == null) {
            node = new ResourceNode(new JSONObject());
        }
        return node;
    }

    /**
     * Price comes from "price"; a missing node gives a PriceNode wrapping an empty JSONObject.
     */
    public static PriceNode getPrice(@NonNull DataContext ctx) {
        PriceNode node = ctx.getNode("price", PriceNode.class);
        if (node == null) {
            node = new PriceNode(new JSONObject());
        }
        return node;
    }

    /**
     * The "props2" key and the "props" key read by getProps are looked up independently and map to
     * different node types.
     */
    public static Props2Node getProps2(@NonNull DataContext ctx) {
        Props2Node node = ctx.getNode("props2", Props2Node.class);
        if (node == null) {
            node = new Props2Node(new JSONObject());
        }
        return node;
    }

    /**
     * Reads "consumerProtection"; getConsumerRights below reads the separate
     * "tradeConsumerProtection" key with its own node type.
     */
    public static RightsNode getRights(@NonNull DataContext ctx) {
        RightsNode node = ctx.getNode("consumerProtection", RightsNode.class);
        if (node == null) {
            node = new RightsNode(new JSONObject());
        }
        return node;
    }

    public static ConsumerRightsNode getConsumerRights(@NonNull DataContext ctx) {
        ConsumerRightsNode node = ctx.getNode("tradeConsumerProtection", ConsumerRightsNode.class);
        if (node == null) {
            node = new ConsumerRightsNode(new JSONObject());
        }
        return node;
    }

    public static PropsNode getProps(@NonNull DataContext ctx) {
        PropsNode node = ctx.getNode("props", PropsNode.class);
        if (node == null) {
            node = new PropsNode(new JSONObject());
        }
        return node;
    }

    /**
     * Unlike the getters above, this one builds no empty fallback, so the result is null when the
     * context holds no "traceDatas" node and callers must check it.
     */
    public static TraceDatasNode getTraceDatas(@NonNull DataContext ctx) {
        TraceDatasNode node = ctx.getNode("traceDatas", TraceDatasNode.class);
        return node;
    }

    /**
     * Also returns null when "yxgData" is absent, with no empty fallback.
     */
    public static YxgDataNode getYxgData(@NonNull DataContext ctx) {
        YxgDataNode node = ctx.getNode("yxgData", YxgDataNode.class);
        return node;
    }
}
