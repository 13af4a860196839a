package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The store's features shown on the page.
 */
public class TmallFeatureNode extends DetailNode {
    public TmallFeatureNode(JSONObject root) {
        super(root);
    }
}
