package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail answer's "yxgData" section, as the SKU panel reads it.
 */
public class YxgDataNode extends DetailNode {
    /** The params sent with an area query of a yxg item. */
    public String yxgParams;

    public YxgDataNode(JSONObject root) {
        super(root);
        yxgParams = root.getString("yxgParams");
    }
}
