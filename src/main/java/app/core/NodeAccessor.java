/*
 * Reads typed nodes out of a data context by fixed string keys through getNode. Most accessors
 * never return null: when the context has no node under their key, they build a fresh node around
 * an empty JSONObject. That fallback node is new on each call and is not stored back into the
 * context, so writing to it does not change the model. The trace-data and yxgData accessors have
 * no fallback and pass through whatever getNode returns. The model argument must not be null,
 * because getNode is called on it directly.
 */
package app.core;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ConsumerRightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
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
 * 类NodeAccessor.java的实现描述：在 dataNode 取回节点
 */
public class NodeAccessor {
    /**
     * Shared hook for every accessor in this class. When it is non-null, the model is handed to
     * its dispatch call and the cast result is returned instead of being read from the context.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Looks up the "item" key. A missing node yields an empty ItemNode, so callers can read fields
     * without a null check.
     */
    public static ItemNode getItem(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ItemNode) ipChange.ipc$dispatch(
                "a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ItemNode;", new Object[]{model});
        }
        ItemNode node = model.getNode("item", ItemNode.class);
        if (node == null) {
            node = new ItemNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "seller" key. When absent, it falls back to a SellerNode over an empty
     * JSONObject.
     */
    public static SellerNode getSeller(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SellerNode) ipChange.ipc$dispatch(
                "b.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/SellerNode;", new Object[]{model});
        }
        SellerNode node = model.getNode("seller", SellerNode.class);
        if (node == null) {
            node = new SellerNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "trade" key. When absent, it falls back to a TradeNode over an empty
     * JSONObject.
     */
    public static TradeNode getTrade(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeNode) ipChange.ipc$dispatch(
                "c.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/TradeNode;", new Object[]{model});
        }
        TradeNode node = model.getNode("trade", TradeNode.class);
        if (node == null) {
            node = new TradeNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "feature" key. A missing node yields an empty FeatureNode built on each call.
     */
    public static FeatureNode getFeature(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FeatureNode) ipChange.ipc$dispatch(
                "d.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/FeatureNode;", new Object[]{model});
        }
        FeatureNode node = model.getNode("feature", FeatureNode.class);
        if (node == null) {
            node = new FeatureNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "vertical" key. When absent, it falls back to an empty VerticalNode.
     */
    public static VerticalNode getVertical(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VerticalNode) ipChange.ipc$dispatch(
                "e.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/VerticalNode;", new Object[]{model});
        }
        VerticalNode node = model.getNode("vertical", VerticalNode.class);
        if (node == null) {
            node = new VerticalNode(new JSONObject());
        }
        return node;
    }

    /**
     * The key read here is "delivery", not a name matching the node type. A missing node yields an
     * empty ShippingNode.
     */
    public static ShippingNode getShipping(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShippingNode) ipChange.ipc$dispatch(
                "f.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ShippingNode;", new Object[]{model});
        }
        ShippingNode node = model.getNode("delivery", ShippingNode.class);
        if (node == null) {
            node = new ShippingNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "skuBase" key. When absent, it falls back to a SkuBaseNode over an empty
     * JSONObject.
     */
    public static SkuBaseNode getSkuBase(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SkuBaseNode) ipChange.ipc$dispatch(
                "g.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/SkuBaseNode;", new Object[]{model});
        }
        SkuBaseNode node = model.getNode("skuBase", SkuBaseNode.class);
        if (node == null) {
            node = new SkuBaseNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "rate" key. A missing node yields an empty RateNode.
     */
    public static RateNode getRate(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RateNode) ipChange.ipc$dispatch(
                "h.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/RateNode;", new Object[]{model});
        }
        RateNode node = model.getNode("rate", RateNode.class);
        if (node == null) {
            node = new RateNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "resource" key. When absent, it falls back to an empty ResourceNode.
     */
    public static ResourceNode getResource(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ResourceNode) ipChange.ipc$dispatch(
                "i.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ResourceNode;", new Object[]{model});
        }
        ResourceNode node = model.getNode("resource", ResourceNode.class);
        if (node == null) {
            node = new ResourceNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "price" key. A missing node yields an empty PriceNode built on each call.
     */
    public static PriceNode getPrice(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PriceNode) ipChange.ipc$dispatch(
                "j.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/PriceNode;", new Object[]{model});
        }
        PriceNode node = model.getNode("price", PriceNode.class);
        if (node == null) {
            node = new PriceNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "props2" key, which is separate from the "props" key read further down. When
     * absent, it falls back to an empty Props2Node.
     */
    public static Props2Node getProps2(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Props2Node) ipChange.ipc$dispatch(
                "k.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/Props2Node;", new Object[]{model});
        }
        Props2Node node = model.getNode("props2", Props2Node.class);
        if (node == null) {
            node = new Props2Node(new JSONObject());
        }
        return node;
    }

    /**
     * Reads the "consumerProtection" key. The similarly named accessor below reads a different
     * key, "tradeConsumerProtection". A missing node yields an empty RightsNode.
     */
    public static RightsNode getRights(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RightsNode) ipChange.ipc$dispatch(
                "l.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/RightsNode;", new Object[]{model});
        }
        RightsNode node = model.getNode("consumerProtection", RightsNode.class);
        if (node == null) {
            node = new RightsNode(new JSONObject());
        }
        return node;
    }

    /**
     * Reads the "tradeConsumerProtection" key, which is distinct from the "consumerProtection" key
     * used by the rights accessor above. When absent, it falls back to an empty
     * ConsumerRightsNode.
     */
    public static ConsumerRightsNode getConsumerRights(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerRightsNode) ipChange.ipc$dispatch(
                "m.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ConsumerRightsNode;", new Object[]{model});
        }
        ConsumerRightsNode node = model.getNode("tradeConsumerProtection", ConsumerRightsNode.class);
        if (node == null) {
            node = new ConsumerRightsNode(new JSONObject());
        }
        return node;
    }

    /**
     * Looks up the "props" key. A missing node yields an empty PropsNode.
     */
    public static PropsNode getProps(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PropsNode) ipChange.ipc$dispatch(
                "n.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/PropsNode;", new Object[]{model});
        }
        PropsNode node = model.getNode("props", PropsNode.class);
        if (node == null) {
            node = new PropsNode(new JSONObject());
        }
        return node;
    }

    /**
     * Unlike the accessors above, this one has no empty-node fallback: it returns getNode's result
     * for "traceDatas" directly, so callers must handle a missing node themselves.
     */
    public static TraceDatasNode getTraceDatas(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TraceDatasNode) ipChange.ipc$dispatch(
                "o.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/TraceDatasNode;", new Object[]{model});
        }
        return model.getNode("traceDatas", TraceDatasNode.class);
    }

    /**
     * Returns getNode's result for "yxgData" with no fallback node, so callers must handle a
     * missing node themselves.
     */
    public static YxgDataNode getYxgData(@NonNull DataContext model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (YxgDataNode) ipChange.ipc$dispatch(
                "p.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/YxgDataNode;", new Object[]{model});
        }
        return model.getNode("yxgData", YxgDataNode.class);
    }
}
