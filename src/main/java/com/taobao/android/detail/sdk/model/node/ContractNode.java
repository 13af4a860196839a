package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * A contract plan of the item (one entry of the answer's contract list), as the SKU panel reads it.
 */
public class ContractNode extends DetailNode {
    /** The plan's version: its codes, texts and switches. */
    public Version version;

    public ContractNode(JSONObject root) {
        super(root);
        version = root.getObject("version", Version.class);
    }

    public static class Version {
        public String versionCode;
        public String planId;
        public String nativeDesc;
        public boolean enableClick;
        public boolean noShopCart;
    }
}
