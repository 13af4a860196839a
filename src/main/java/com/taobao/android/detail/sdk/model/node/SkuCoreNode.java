package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The item's SKU core ("skuCore"): each SKU's price and stock, the ways to buy and the size
 * recommendation.
 */
public class SkuCoreNode extends DetailNode {
    public HashMap<String, SkuAttribute> sku2info = new HashMap<>();
    public SkuBuy skuBuy;
    public SkuItem skuItem;

    public SkuCoreNode(JSONObject root) {
        super(root);
        JSONObject infos = root.getJSONObject("sku2info");
        if (infos != null) {
            for (String skuId : infos.keySet()) {
                sku2info.put(skuId, infos.getObject(skuId, SkuAttribute.class));
            }
        }
        skuBuy = root.getObject("skuBuy", SkuBuy.class);
        skuItem = root.getObject("skuItem", SkuItem.class);
    }

    /** A SKU's price, crossed-out price, stock and limits. */
    public static class SkuAttribute {
        public PriceNode.PriceData priceData;
        public PriceNode.PriceData subPrice;
        public long quantity;
        public String limitText;
        public String logisticsTime;
    }

    /** The ways the item can be bought. */
    public static class SkuBuy {
        public BuyPattern buyPattern;

        public static class BuyPattern {
            public List<BuyType> types;
            /** The ways' section title and its tracking spm. */
            public String title;
            public String spm;

            /** A way to buy (normal, presale...): its button, link and limit. */
            public static class BuyType {
                public String bizId;
                public String desc;
                public String buyUrl;
                public String okBtnText;
                public boolean selected;
                public boolean hideInstallment;
                public long limit;
                /** The extra parameters this way adds to the purchase. */
                public JSONObject buyParams;
                public Introduce introduce;

                /** The banner that explains the way to buy. */
                public static class Introduce {
                    public String icon;
                    public String name;
                    public String writing;
                    public String linkUrl;
                    public String spm;
                }
            }
        }
    }

    /** The size recommendation shown above the properties. */
    public static class SkuItem {
        /** Whether the panel hides the count to buy. */
        public boolean hideQuantity;
        public String recommendTip;
        public String recommendSize;
        public String buttonText;
        public String buttonIcon;
    }
}
