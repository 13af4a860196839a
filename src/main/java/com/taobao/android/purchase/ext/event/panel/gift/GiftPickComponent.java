/*
 * Holds the gift-selection data parsed from one JSON object and checks whether the number of
 * selected gifts equals the allowed maximum. parse must run first, because getDescription and
 * getMaxGiftQuantity read the object it stores.
 */
package com.taobao.android.purchase.ext.event.panel.gift;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GiftPickComponent {

    public JSONObject data;

    public List<GiftItem> gifts;

    public void parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new IllegalArgumentException();
        }
        this.data = jsonObject;
        JSONArray gifts = jsonObject.getJSONArray("gifts");
        // When the gifts array is missing or empty, the list is left unchanged, which is null on a
        // fresh instance, rather than set to an empty list.
        if (gifts != null && gifts.size() > 0) {
            this.gifts = new ArrayList<>(gifts.size());
            for (Object object : gifts) {
                // Each element is cast to JSONObject, so an element that is not an object throws
                // ClassCastException.
                this.gifts.add(new GiftItem((JSONObject)object));
            }
        }
    }

    public String getDescription() {
        return this.data.getString("description");
    }

    public int getMaxGiftQuantity() {
        try {
            return this.data.getIntValue("maxGiftQuantity");
        } catch(Throwable e) {
            return 0;
        }
    }

    /**
     * 校验赠品选择规则
     * @return
     *  first: 是否满足
     *  second: 如果不满足，说明原因，可以直接显示到Toast
     */
    public Pair<Boolean, String> validate() {
        int nSelected = 0;
        List<GiftItem> gifts = this.gifts != null ? this.gifts : new ArrayList<GiftItem>();
        for (GiftItem gift : gifts) {
            if (gift.isSelected()) {
                nSelected++;
            }
        }
        int nTotal = gifts.size();
        int nMaxGift = getMaxGiftQuantity();
        // The selection must match the maximum exactly. With a maximum of 2 and 1 selected, the
        // message asks for 1 more. With 3 of 5 selected against a maximum of 2, it says 2 may be
        // chosen among 5. A maximum of 0 with nothing selected passes.
        if (nSelected < nMaxGift) {
            // "还可以选择X件赠品"
            return Pair.create(false, String.format("还可以选择%d件赠品", nMaxGift - nSelected));
        } else if (nSelected > nMaxGift) {
            // "只能在X件赠品中选择X件赠品"
            return Pair.create(false, String.format("只能在%d件赠品中选择%d件赠品", nTotal, nMaxGift));
        } else {
            return Pair.create(true, null);
        }
    }
}
