/*
 * Wraps a JSON object as a title and numeric value, reading and writing the "title" and "value"
 * entries in place, so each edit also lands in the wrapped object.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class Weight {

    private JSONObject data;

    public Weight(JSONObject data) {
        if (data == null) {
            throw new IllegalStateException();
        }
        this.data = data;
    }

    public String getTitle() {
        return data.getString("title");
    }

    public long getValue() {
        // fastjson's getLongValue gives 0 when "value" is missing, so an absent value reads as 0.
        return data.getLongValue("value");
    }

    public void setTitle(String title) {
        data.put("title", title);
    }

    public void setValue(long value) {
        data.put("value", value);
    }

    @Override
    public String toString() {
        return "Weight [title=" + getTitle() + ",value=" + getValue() + "]";
    }

}
