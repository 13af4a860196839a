/*
 * Item placed at an x/y point, carrying a path and a name parsed from JSON. When the static
 * $ipChange hook is set, parseJson and isEmpty forward to it. Otherwise parseJson reads the fields
 * and isEmpty returns false.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class PositionedItem extends DescModel2 {
    public static transient volatile IpChange $ipChange;

    public String path;
    public String name;
    public float x;
    public float y;

    public PositionedItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
            return;
        }
        path = jsonObj.getString("path");
        name = jsonObj.getString("name");

        // The coordinates come from a nested "position" object rather than the top level;
        // getFloatValue gives 0 for a missing x or y.
        JSONObject jsonPosition = jsonObj.getJSONObject("position");
        x = jsonPosition.getFloatValue("x");
        y = jsonPosition.getFloatValue("y");
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // Without the hook the item is never reported empty, whatever was parsed.
        return false;
    }
}
