package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A template of an Ultron answer's "container" section: the view it renders with (its container
 * type, name, version and url) and the component types it renders.
 */
public class BasePublishController {

    private final JSONObject info;

    public BasePublishController(JSONObject info) {
        this.info = info;
    }

    public String getName() {
        return info.getString("name");
    }

    public String getContainerType() {
        return info.getString("containerType");
    }

    public JSONObject getInfo() {
        return info;
    }

    /** Whether the template renders components of the type. */
    public boolean renders(String type) {
        JSONArray types = info.getJSONArray("type");
        return types != null && types.contains(type);
    }
}
