/*
 * prepare turns SQL into a KeyValue; process converts a DBResult plus extra data.
 */
package com.taobao.android.alivfsdb;

public interface SqlHandler {
    KeyValue prepare(String sql);

    Object process(DBResult result, Object ext);
}
