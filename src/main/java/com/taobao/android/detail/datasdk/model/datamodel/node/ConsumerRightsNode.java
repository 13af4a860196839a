package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/** The consumer guarantees shown for the item (items, each by id), their params, pass value, kind and the page that explains them. */
public class ConsumerRightsNode extends DetailNode {
    public ArrayList<com.taobao.android.detail.sdk.model.node.RightsNode.RightItem> rights;
    public String params;
    public String strength;
    public String passValue;
    public String url;
    public String type;

    public ConsumerRightsNode(JSONObject data) {
        super(data);
        JSONArray items = data.getJSONArray("items");
        if (items != null) {
            rights = new ArrayList<>(items.toJavaList(com.taobao.android.detail.sdk.model.node.RightsNode.RightItem.class));
        }
        params = data.getString("params");
        strength = data.getString("strength");
        passValue = data.getString("passValue");
        url = data.getString("url");
        type = data.getString("type");
    }

    public JSONObject getData() {
        return data;
    }
}
