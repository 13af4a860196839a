package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

import app.media.DescModel2;

/**
 * The description's packing list: what comes in the box (each thing's name and count), with the
 * rows it shows at most and folded.
 */
public class PackingListViewModel extends DescModel2 {
    public ArrayList<PackingItem> itemList;
    public int maxRowCount;
    public int defaultRowCount;

    public PackingListViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parseJson(JSONObject mapping) {
        this.title = mapping.getString("title");
        this.maxRowCount = mapping.getIntValue("maxRowCount");
        this.defaultRowCount = mapping.getIntValue("defaultRowCount");
        JSONArray array = mapping.getJSONArray("itemList");
        itemList = array == null ? new ArrayList<PackingItem>() : new ArrayList<>(array.toJavaList(PackingItem.class));
    }

    @Override
    public boolean isEmpty() {
        return itemList == null || itemList.isEmpty();
    }

    /** One thing in the box: its name and how many. */
    public static class PackingItem {
        public String name;
        public int count;
    }
}
