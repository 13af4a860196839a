package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The item's prices: the price, the crossed-out one, extra prices, tags and promotions.
 */
public class PriceNode extends DetailNode {
    public PriceData price;
    public PriceData subPrice;
    public PriceData transmitPrice;
    public ArrayList<PriceData> extraPrices;
    /** The newer form of the extra prices, read before extraPrices. */
    public ArrayList<PriceData> newExtraPrices;
    public PriceData sugPromPrice;
    public PriceData depositPrice;
    public ArrayList<PriceTag> priceTags;
    public ArrayList<PriceDescData> wholePriceDescs;
    public ArrayList<ResourceNode.ShopPromotion> shopPromotions;

    public PriceNode(JSONObject root) {
        super(root);
        price = root.getObject("price", PriceData.class);
        subPrice = root.getObject("subPrice", PriceData.class);
        transmitPrice = root.getObject("transmitPrice", PriceData.class);
        extraPrices = list(root, "extraPrices", PriceData.class);
        newExtraPrices = list(root, "newExtraPrices", PriceData.class);
        sugPromPrice = root.getObject("sugPromPrice", PriceData.class);
        depositPrice = root.getObject("depositPrice", PriceData.class);
        priceTags = list(root, "priceTags", PriceTag.class);
        wholePriceDescs = list(root, "wholePriceDescs", PriceDescData.class);
        shopPromotions = ResourceNode.promotions(root.getJSONArray("shopPromotions"));
    }

    public static class PriceData {
        public String priceText;
        public String priceTitle;
        public String priceTitleColor;
        /** The currency sign shown before the price. */
        public String priceChar;
        /** The price's colour, when the answer gives one. */
        public String priceColor;
        /** The text after the price, the size the page gives the price's text, whether it is struck through and bold. */
        public String priceDesc;
        public String priceTextSize;
        public boolean lineThrough;
        public boolean bold;
    }

    /** A tag beside the price: a text, or an image when it has no text. */
    public static class PriceTag {
        public String text;
        public String imageUrl;
    }

    public static class PriceDescData {
    }
}
