package com.taobao.message.tree.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeAdapterManagerImpl implements NodeAdapterManager {

    private final Map<String, NodeAdapter> mAdapterMap = new ConcurrentHashMap<>();

    @Override
    public void registerNodeDataAdapter(String type, NodeAdapter adapter) {
        if (type != null && adapter != null) {
            mAdapterMap.put(type, adapter);
        }
    }

    /** Null for a type no adapter was registered for. */
    @Override
    public NodeAdapter getNodeDataAdapter(String type) {
        return type == null ? null : mAdapterMap.get(type);
    }
}
