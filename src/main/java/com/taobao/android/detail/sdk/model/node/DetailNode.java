package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The base of the detail data's nodes: it keeps the node's JSON, which the subclasses read their
 * fields from.
 */
public class DetailNode {
    public JSONObject root;

    public DetailNode(JSONObject root) {
        this.root = root;
    }

    /** The list under {@code key} of the node's JSON, each element read as {@code type}; null when absent. */
    protected static <T> ArrayList<T> list(JSONObject json, String key, Class<T> type) {
        JSONArray array = json.getJSONArray(key);
        return array == null ? null : new ArrayList<>(array.toJavaList(type));
    }
}
