package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * A contract plan of the item (one entry of the answer's contract list), as the SKU panel reads it.
 */
public class ContractNode extends DetailNode {

    public ContractNode(JSONObject root) {
        super(root);
    }
}
