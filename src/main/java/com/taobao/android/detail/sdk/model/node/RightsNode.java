package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A consumer protection: its rights and the link that explains them.
 */
public class RightsNode extends DetailNode {
    public ArrayList<RightItem> rights;
    public String params;
    public String strength;
    public String passValue;
    public String url;
    public String type;

    public RightsNode(JSONObject root) {
        super(root);
        rights = list(root, "items", RightItem.class);
        params = root.getString("params");
        strength = root.getString("strength");
        passValue = root.getString("passValue");
        url = root.getString("url");
        type = root.getString("type");
    }

    public static class RightItem {
        public String id;
    }
}
