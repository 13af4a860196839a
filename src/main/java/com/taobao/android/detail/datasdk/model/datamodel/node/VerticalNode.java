package com.taobao.android.detail.datasdk.model.datamodel.node;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerticalNode extends DetailNode {
    /** The overseas (Hong Kong) item's part, with its tax notes; null when the item has none. */
    public HkNode hkNode;

    public VerticalNode(JSONObject data) {
        super(data);
        JSONObject hk = data.getJSONObject("hkItemInfo");
        if (hk != null) {
            this.hkNode = new HkNode(hk);
        }
    }

    public static class HkNode {
        /** The tax notes' title. */
        public String taxDescTittle;
        /** The tax notes: each a map of a heading to its (name, text) lines. */
        public List<Map<String, List<Pair<String, String>>>> taxDesc = new ArrayList<>();

        public HkNode(JSONObject data) {
            this.taxDescTittle = data.getString("taxDescTittle");
            JSONArray list = data.getJSONArray("taxDesc");
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject group = list.getJSONObject(i);
                if (group == null) {
                    continue;
                }
                Map<String, List<Pair<String, String>>> map = new HashMap<>();
                for (String heading : group.keySet()) {
                    List<Pair<String, String>> lines = new ArrayList<>();
                    JSONArray items = group.getJSONArray(heading);
                    if (items != null) {
                        for (int j = 0; j < items.size(); j++) {
                            JSONObject item = items.getJSONObject(j);
                            if (item == null) {
                                continue;
                            }
                            for (String name : item.keySet()) {
                                lines.add(new Pair<>(name, item.getString(name)));
                            }
                        }
                    }
                    map.put(heading, lines);
                }
                taxDesc.add(map);
            }
        }
    }
}
