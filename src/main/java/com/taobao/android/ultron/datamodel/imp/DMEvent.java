package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.ComponentEvent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * One event of a component's "events" section: its type and fields.
 */
public class DMEvent implements ComponentEvent {

    private final String type;
    private final JSONObject fields;
    private final List<IDMComponent> components = new ArrayList<>();

    public DMEvent(String type, JSONObject fields) {
        this.type = type;
        this.fields = fields;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public JSONObject getFields() {
        return fields;
    }

    @Override
    public List<IDMComponent> getComponents() {
        return components;
    }
}
