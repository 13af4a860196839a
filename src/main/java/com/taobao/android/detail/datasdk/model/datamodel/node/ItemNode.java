package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

public class ItemNode extends DetailNode {
    public String themeType;
    public String itemId;
    public String title;

    public ItemNode(JSONObject data) {
        super(data);
        this.themeType = data.getString("themeType");
        this.itemId = data.getString("itemId");
        this.title = data.getString("title");
    }
}
