/*
 * Wraps one gift's JSON object and reads its title, picture URL, quantity, currency symbol and
 * validity from it. The selected flag is read and written on that same object, so a change made
 * through setSelected is seen by every holder of the JSON.
 */
package com.taobao.android.purchase.ext.event.panel.gift;

import com.alibaba.fastjson.JSONObject;

public class GiftItem {

    public JSONObject json;

    public GiftItem(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.getString("title");
    }

    public String getPictureUrl() {
        return json.getString("pictureUrl");
    }

    public String getQuantity() {
        return json.getString("quantity");
    }

    public boolean isValid() {
        // Any exception while reading or converting the value is treated as not valid instead of
        // being thrown.
        try {
            return json.getBooleanValue("valid");
        } catch(Throwable e) {
            return false;
        }
    }

    public boolean isSelected() {
        try {
            return json.getBooleanValue("selected");
        } catch (Throwable e) {
            return false;
        }
    }

    public void setSelected(boolean selected) {
        json.put("selected", selected);
    }

    public String getCurrencySymbol() {
        return json.getString("currencySymbol");
    }
}
