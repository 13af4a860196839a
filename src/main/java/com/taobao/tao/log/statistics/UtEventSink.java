package com.taobao.tao.log.statistics;

import java.util.Map;

/**
 * Where the log's statistics send a user-tracking event: its name and properties.
 */
public interface UtEventSink {
    void logEvent(String eventName, Map<String, String> properties);
}
