// Stand-in for com.taobao.android.detail.sdk.model.sku.SkuServiceItem, a class that the first commit uses and holds in no file of its package, written from its callers: A service that can go with the chosen SKU (short name {@code b}; written from the SKU panel's reads): its id {@code a}, name {@code b}, whether the seller gives it {@code c}, its price in cents {@code d}, the gift's text {@code e} and its sub-services {@code f}, shown instead of it.
package com.taobao.android.detail.sdk.model.sku;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A service that can go with the chosen SKU (short name {@code b}; written from the SKU panel's
 * reads): its id {@code a}, name {@code b}, whether the seller gives it {@code c}, its price in
 * cents {@code d}, the gift's text {@code e} and its sub-services {@code f}, shown instead of it.
 */
public class SkuServiceItem {
    public String a;
    public String b;
    public boolean c;
    public long d;
    public String e;
    public List<SkuServiceItem> f;
    /** Whether the item cannot be bought without this service. */
    public boolean required;

    /** A service of the answer's list ("serviceId", "name", "free", "price", "giftText", "subServices", "required"). */
    public static SkuServiceItem parse(JSONObject json) {
        SkuServiceItem item = new SkuServiceItem();
        item.a = json.getString("serviceId");
        item.b = json.getString("name");
        item.c = json.getBooleanValue("free");
        item.d = json.getLongValue("price");
        item.e = json.getString("giftText");
        item.required = json.getBooleanValue("required");
        JSONArray subs = json.getJSONArray("subServices");
        if (subs != null) {
            item.f = new ArrayList<SkuServiceItem>();
            for (int i = 0; i < subs.size(); i++) {
                JSONObject sub = subs.getJSONObject(i);
                if (sub != null) {
                    item.f.add(parse(sub));
                }
            }
        }
        return item;
    }
}
