package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ItemNode extends DetailNode {
    public String themeType;
    public String itemId;
    public String title;
    /** The item's pictures, in the gallery's order. */
    public ArrayList<String> images = new ArrayList<>();

    public ItemNode(JSONObject data) {
        super(data);
        this.themeType = data.getString("themeType");
        this.itemId = data.getString("itemId");
        this.title = data.getString("title");
        JSONArray list = data.getJSONArray("images");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                images.add(list.getString(i));
            }
        }
    }
}
