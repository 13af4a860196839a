package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The base of the detail data's nodes: it keeps the node's JSON, which the subclasses read their
 * fields from.
 */
public class DetailNode {
    public JSONObject root;

    public DetailNode(JSONObject root) {
        this.root = root;
    }
}
