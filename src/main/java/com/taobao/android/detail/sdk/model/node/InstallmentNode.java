package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail answer's "installment" section, as the SKU panel reads it.
 */
public class InstallmentNode extends DetailNode {

    public InstallmentNode(JSONObject root) {
        super(root);
    }
}
