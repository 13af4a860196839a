/*
 * Parses an order response string into its data object, its global object and a list of DxItem
 * sections. As each section is read, its template placeholders are resolved against global.
 * Subclasses supply isValid to judge whether the parsed content can be used.
 */
package com.taobao.homeai.trade.order.request.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class OrderResult implements Serializable {

    public static transient volatile IpChange $ipChange;

    public com.alibaba.fastjson.JSONObject data;

    public com.alibaba.fastjson.JSONObject global;

    public List<DxItem> sections;

    /**
     * A missing level leaves the later fields null: when parsing yields no object, all three
     * fields stay null, and when there is no data, global and sections stay null.
     */
    public OrderResult(String jsonStr) {
        com.alibaba.fastjson.JSONObject source = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
        if (source != null) {
            data = source.getJSONObject("data");
            if (data != null) {
                global = data.getJSONObject("global");
                JSONArray jsonArray = data.getJSONArray("sections");
                if (jsonArray != null) {
                    // sections stays null when the key is missing but is an empty list for an
                    // empty array.
                    sections = new ArrayList<>();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        DxItem item = new DxItem(jsonObject);
                        // Placeholders are resolved once per section, before the item is added; a
                        // null global leaves each template URL unchanged.
                        item.parseMapping(global);
                        sections.add(item);
                    }
                }
            }
        }
    }

    /**
     * Each subclass decides what counts as a valid result; the base constructor never calls this.
     */
    public abstract boolean isValid();
}
