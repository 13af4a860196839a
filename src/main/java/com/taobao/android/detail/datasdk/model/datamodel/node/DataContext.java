package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One detail response as the view models read it: its data, the nodes parsed from the data's
 * sections (each once, by the node class's JSONObject constructor), the context placeholders
 * resolve against, and the key of the page scope it belongs to.
 */
public class DataContext {
    private final JSONObject data;
    private final String scopeKey;
    private final Map<String, DetailNode> nodes = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();

    public DataContext(JSONObject data, String scopeKey) {
        this.data = data == null ? new JSONObject() : data;
        this.scopeKey = scopeKey;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getResolveContext() {
        return data;
    }

    /** The response's extra values beside its sections (its seller type BC_type...), none when it has none. */
    public JSONObject getExtras() {
        JSONObject extras = data.getJSONObject("extras");
        return extras == null ? new JSONObject() : extras;
    }

    /** The page's parameters the response was asked with (none unless the page sets them). */
    public Map<String, String> getParams() {
        return params;
    }

    /** The response's status: 0 when it holds data to show, -1 when it came back empty. */
    public int getStatus() {
        return data.isEmpty() ? -1 : 0;
    }

    public String getScopeKey() {
        return scopeKey;
    }

    /**
     * The node of the data's section {@code key}, or null when the section is absent or the
     * node cannot be built from it.
     */
    public synchronized <T extends DetailNode> T getNode(String key, Class<T> type) {
        DetailNode node = nodes.get(key);
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        JSONObject section = data.getJSONObject(key);
        if (section == null) {
            return null;
        }
        try {
            Constructor<T> constructor = type.getConstructor(JSONObject.class);
            T built = constructor.newInstance(section);
            nodes.put(key, built);
            return built;
        } catch (Exception e) {
            return null;
        }
    }
}
