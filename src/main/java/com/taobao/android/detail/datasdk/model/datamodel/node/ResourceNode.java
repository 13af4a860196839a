package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ResourceNode extends DetailNode {
    public final Share share;
    /** The size chart, none when the item has none. */
    public SizeChart sizeChart;
    /** The big sale's banner, none out of a sale. */
    public BigPromotion newBigPromotion;

    public ResourceNode(JSONObject data) {
        super(data);
        share = new Share(data == null ? null : data.getJSONObject("share"));
        sizeChart = data == null ? null : data.getObject("sizeChart", SizeChart.class);
        newBigPromotion = data == null ? null : data.getObject("newBigPromotion", BigPromotion.class);
    }

    /**
     * The item's share resource: its values (c), which the share adds to what it sends.
     */
    public static class Share {
        public final Map<String, String> c = new HashMap<>();

        public Share(JSONObject share) {
            if (share != null) {
                for (Map.Entry<String, Object> entry : share.entrySet()) {
                    c.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        }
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

    public static class SizeChart {
        public String recommendTip;
        /** The size chart's page. */
        public String url;
    }

    /**
     * One open-sale promotion of the item, as an action's params list it ("open_sale_promotion"):
     * kept as given, its fields read by whoever shows it.
     */
    public static class PromotionItem {
        public final JSONObject data;

        public PromotionItem(JSONObject data) {
            this.data = data;
        }
    }
}
