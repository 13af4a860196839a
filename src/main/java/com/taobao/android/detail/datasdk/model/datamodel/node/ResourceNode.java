package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ResourceNode extends DetailNode {
    public final Share share;

    public ResourceNode(JSONObject data) {
        super(data);
        share = new Share(data == null ? null : data.getJSONObject("share"));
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
