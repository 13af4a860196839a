package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The base of the detail data's nodes: it keeps the node's JSON, which the subclasses read their
 * fields from.
 */
public class DetailNode {
    public JSONObject data;

    public DetailNode(JSONObject data) {
        this.data = data;
    }
}
