/*
 * Builds the shop module's node and keeps its recPic string, which fastjson returns as null when
 * that key is absent.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

/**
 * 店铺模块的Node
 *
 */
public class ShopCardNode extends DetailNode {

    public String mRecPic;

    public ShopCardNode(JSONObject tNode) {
        super(tNode);
        mRecPic = tNode.getString("recPic");
    }

}
