/*
 * Reads a bottom node from a JSON object. Each of its action entries becomes a
 * BottomActionComponent built with the shared global object, and five display strings for count
 * and price are read alongside. isPriceValid reports whether both the price-description and
 * shown-price text are present.
 */
package com.taobao.homeai.trade.order.request.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BottomNode implements Serializable {

    public static transient volatile IpChange $ipChange;

    public List<BottomActionComponent> actions;
    public String count;
    public String price;
    public String currencySymbol;
    public String priceDesc;
    public String showPrice;

    public BottomNode(JSONObject source, JSONObject global) {

        // With a null source, every field stays null, actions included.
        if (source != null) {
            JSONArray jsonArray = source.getJSONArray("actions");
            // actions stays null when the key is missing but becomes an empty list for an empty
            // array, so callers must handle both cases.
            if (jsonArray != null) {
                actions = new ArrayList<>();
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The same global object is handed to every action, and each element is passed
                    // on as read, without a null check here.
                    BottomActionComponent actionComponent = new BottomActionComponent(jsonObject, global);
                    actions.add(actionComponent);
                }
            }
            count = source.getString("count");
            price = source.getString("price");
            currencySymbol = source.getString("currencySymbol");
            priceDesc = source.getString("priceDesc");
            showPrice = source.getString("showPrice");
        }

    }

    public boolean isPriceValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isPriceValid.()Z", new Object[]{this});
        }
        // Only priceDesc and showPrice are checked; price and currencySymbol may be empty.
        // Example: priceDesc "Total" with showPrice "" gives false, while both non-empty give
        // true.
        return !TextUtils.isEmpty(priceDesc) && !TextUtils.isEmpty(showPrice);
    }
}
