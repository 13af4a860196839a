package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A component of the Ultron data model: its key and tag, its status, its fields (which subscribers
 * write back into), the data it was parsed from and the data stashed before a change, its
 * container, its events (as sent, and parsed by key) and its children.
 */
public interface IDMComponent {

    String getKey();

    String getTag();

    int getStatus();

    JSONObject getFields();

    JSONObject getHidden();

    JSONObject getData();

    JSONObject getStashData();

    JSONObject getContainerInfo();

    JSONObject getEvents();

    Map<String, List<ComponentEvent>> getEventMap();

    List<IDMComponent> getChildren();

    /** Counts one more change of this component's fields. */
    void updateModifiedCount();
}
