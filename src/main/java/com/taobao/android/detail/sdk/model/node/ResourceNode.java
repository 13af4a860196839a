package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The page's resources: the entrances by name, the shop's promotions, the size chart, coupons
 * and the store's features.
 */
public class ResourceNode extends DetailNode {
    public static final String MAP_KEY_TIMETUNNEL = "timeTunnel";
    public static final String MAP_KEY_ENDORSEMENT = "endorsement";

    public HashMap<String, Entry> entrances = new HashMap<>();
    public ArrayList<ShopPromotion> shopPromotions;
    public SizeChart sizeChart;
    /** The big sale's banner over the price. */
    public BigPromotion newBigPromotion;
    public CouponNode couponNode;
    public TmallFeatureNode tmallFeatureNode;
    /** The related items the SKU panel offers, under their title. */
    public String relatedProductionTitle;
    public ArrayList<RelatedProduction> relatedProductionList;

    public ResourceNode(JSONObject root) {
        super(root);
        JSONObject entries = root.getJSONObject("entrances");
        if (entries != null) {
            for (String key : entries.keySet()) {
                entrances.put(key, entries.getObject(key, Entry.class));
            }
        }
        shopPromotions = promotions(root.getJSONArray("shopPromotions"));
        sizeChart = root.getObject("sizeChart", SizeChart.class);
        newBigPromotion = root.getObject("newBigPromotion", BigPromotion.class);
        relatedProductionTitle = root.getString("relatedProductionTitle");
        relatedProductionList = list(root, "relatedProductionList", RelatedProduction.class);
        JSONObject section;
        if ((section = root.getJSONObject("coupon")) != null) {
            couponNode = new CouponNode(section);
        }
        if ((section = root.getJSONObject("tmallFeature")) != null) {
            tmallFeatureNode = new TmallFeatureNode(section);
        }
    }

    /** An entrance of the page (a link with its icon and text). */
    public static class Entry {
    }

    /** A promotion of the shop: its lines of text. */
    public static class ShopPromotion {
        public ArrayList<String> content;

        public ShopPromotion(JSONObject data) {
            content = list(data, "content", String.class);
        }
    }

    /** The promotions of a JSON list; null when absent. */
    static ArrayList<ShopPromotion> promotions(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<ShopPromotion> promotions = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            promotions.add(new ShopPromotion(array.getJSONObject(i)));
        }
        return promotions;
    }

    public static class RelatedProduction {
        public String itemId;
        public ArrayList<String> itemNameList;
        /** Whether this related item is the one shown. */
        public boolean current;
    }

    public static class SizeChart {
        public String recommendTip;
        /** The size chart's page. */
        public String url;
    }

    /** A big sale's banner: its background, icon, text and colours, and its countdown's start and end. */
    public static class BigPromotion {
        public String bgImageUrl;
        public String iconUrl;
        public String text;
        public String textColor;
        public String bgColor;
        public Long countdownStart;
        public Long countdownEnd;
    }
}
