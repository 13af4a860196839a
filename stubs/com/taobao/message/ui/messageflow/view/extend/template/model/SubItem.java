// Stand-in for com.taobao.message.ui.messageflow.view.extend.template.model.SubItem: one text segment of a cloud auto-reply card (label, color, attr, size, actions)
package com.taobao.message.ui.messageflow.view.extend.template.model;

import com.alibaba.fastjson.JSONArray;

public class SubItem {
    private String label;
    private String color;
    private String attr;
    private String size;
    private JSONArray action;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public JSONArray getAction() {
        return action;
    }

    public void setAction(JSONArray action) {
        this.action = action;
    }
}
