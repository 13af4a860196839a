package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DescModel2;

/**
 * The description's quality block (the item's test reports): its title and colour, its lines of
 * text, its contents (each a description with its pictures), and the click's track name and args.
 */
public class QualityViewModel extends DescModel2 {
    public String titleColor;
    public List<String> descLines;
    public List<QualityContentModel> contents;
    public String clickName;
    public Map<String, String> clickArgs;

    public QualityViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parseJson(JSONObject mapping) {
        this.title = mapping.getString("title");
        this.titleColor = mapping.getString("titleColor");
        JSONArray array = mapping.getJSONArray("descLines");
        descLines = array == null ? null : new ArrayList<>(array.toJavaList(String.class));
        array = mapping.getJSONArray("contents");
        contents = array == null ? null : new ArrayList<>(array.toJavaList(QualityContentModel.class));
        clickName = mapping.getString("clickName");
        JSONObject args = mapping.getJSONObject("clickArgs");
        if (args != null) {
            clickArgs = new HashMap<>();
            for (String key : args.keySet()) {
                clickArgs.put(key, args.getString(key));
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return contents == null || contents.isEmpty();
    }

    /** One content of the block: its description and its pictures. */
    public static class QualityContentModel {
        public String desc;
        public List<String> images;
    }
}
