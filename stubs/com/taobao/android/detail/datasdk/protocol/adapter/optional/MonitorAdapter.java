// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' monitoring events.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import java.util.Map;

/**
 * The detail pages' monitoring events.
 */
public interface MonitorAdapter {
    void trackEvent(String pageName, String eventId, String arg1, String arg2, String arg3);

    void trackEventWithArg(String pageName, String eventId, String arg1, String arg2);

    void trackEventMap(Map<String, String> eventMap);

    void trackProperty(String key, String value);

    void trackNumericEvent(String pageName, String eventId, String value, double duration);
}
