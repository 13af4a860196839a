package com.taobao.message.tree.core.sqltree;

import java.util.Map;

/**
 * Keeps the maps the SQL tree's rows point at (config, computed, data), each under a numeric
 * handle stored in the row.
 */
public interface NodeDataManager {

    /** The handle of the map, -1 for null. */
    long registerData(Map<String, Object> data);

    void unregisterData(long dataId);

    Map<String, Object> getData(long dataId);
}
