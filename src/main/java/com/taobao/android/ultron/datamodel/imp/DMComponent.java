package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.ComponentEvent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A component of an Ultron answer, made from its entry in the answer's "data" under its key: its
 * tag, type, status, fields, hidden data and events; its children are put in from the hierarchy.
 */
public class DMComponent implements IDMComponent {

    private final String key;
    private final JSONObject data;
    private JSONObject containerInfo;
    private JSONObject stashData;
    private Map<String, List<ComponentEvent>> eventMap;
    private final List<IDMComponent> children = new ArrayList<>();
    private IDMComponent parent;
    private int modifiedCount;

    public DMComponent(String key, JSONObject data) {
        this.key = key;
        this.data = data != null ? data : new JSONObject();
        if (this.data.getJSONObject("fields") == null) {
            this.data.put("fields", new JSONObject());
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getTag() {
        return data.getString("tag");
    }

    public String getType() {
        return data.getString("type");
    }

    @Override
    public int getStatus() {
        String status = data.getString("status");
        return "hidden".equals(status) ? 0 : ("disable".equals(status) ? 2 : 1);
    }

    @Override
    public JSONObject getFields() {
        return data.getJSONObject("fields");
    }

    @Override
    public JSONObject getHidden() {
        return data.getJSONObject("hidden");
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public JSONObject getStashData() {
        return stashData;
    }

    /** Keeps a copy of the data as it is before a change. */
    public void stash() {
        stashData = (JSONObject) data.clone();
        JSONObject fields = getFields();
        if (fields != null) {
            stashData.put("fields", fields.clone());
        }
    }

    @Override
    public JSONObject getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(JSONObject containerInfo) {
        this.containerInfo = containerInfo;
    }

    @Override
    public JSONObject getEvents() {
        return data.getJSONObject("events");
    }

    /** The events by key, each list made from the "events" section's entries ({type, fields}). */
    @Override
    public Map<String, List<ComponentEvent>> getEventMap() {
        if (eventMap == null) {
            eventMap = new HashMap<>();
            JSONObject events = getEvents();
            if (events != null) {
                for (String name : events.keySet()) {
                    List<ComponentEvent> list = new ArrayList<>();
                    JSONArray entries = events.getJSONArray(name);
                    for (int i = 0; entries != null && i < entries.size(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        if (entry != null) {
                            list.add(new DMEvent(entry.getString("type"), entry.getJSONObject("fields")));
                        }
                    }
                    eventMap.put(name, list);
                }
            }
        }
        return eventMap;
    }

    @Override
    public List<IDMComponent> getChildren() {
        return children;
    }

    public void addChild(IDMComponent child) {
        children.add(child);
        if (child instanceof DMComponent) {
            ((DMComponent) child).parent = this;
        }
    }

    public IDMComponent getParent() {
        return parent;
    }

    @Override
    public void updateModifiedCount() {
        modifiedCount++;
    }

    public int getModifiedCount() {
        return modifiedCount;
    }
}
