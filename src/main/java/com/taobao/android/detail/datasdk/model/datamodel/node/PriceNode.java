package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The item's prices: the price, the crossed-out one, the extra prices (the newer form first),
 * the suggested promotion price, the deposit and the tags beside the price.
 */
public class PriceNode extends DetailNode {
    public PriceData price;
    public PriceData subPrice;
    public ArrayList<PriceData> extraPrices;
    public ArrayList<PriceData> newExtraPrices;
    public PriceData sugPromPrice;
    public PriceData depositPrice;
    public ArrayList<PriceTag> priceTags;

    public PriceNode(JSONObject data) {
        super(data);
        price = data.getObject("price", PriceData.class);
        subPrice = data.getObject("subPrice", PriceData.class);
        extraPrices = list(data, "extraPrices", PriceData.class);
        newExtraPrices = list(data, "newExtraPrices", PriceData.class);
        sugPromPrice = data.getObject("sugPromPrice", PriceData.class);
        depositPrice = data.getObject("depositPrice", PriceData.class);
        priceTags = list(data, "priceTags", PriceTag.class);
    }

    private static <T> ArrayList<T> list(JSONObject json, String key, Class<T> type) {
        JSONArray array = json.getJSONArray(key);
        return array == null ? null : new ArrayList<>(array.toJavaList(type));
    }

    /** A price as the detail SDK's price node holds it (its text, title, sign, colour...). */
    public static class PriceData extends com.taobao.android.detail.sdk.model.node.PriceNode.PriceData {
    }

    /** A tag beside the price, as the detail SDK's price node holds it. */
    public static class PriceTag extends com.taobao.android.detail.sdk.model.node.PriceNode.PriceTag {
    }
}
