/*
 * Pairs an event source with a boolean flag and an optional map of string extras.
 */
package com.taobao.android.detail.datasdk.event.params;

import java.util.Map;

public class EventPayload {

    public EventSource source;

    public boolean flag;

    public Map<String, String> extras;

    /**
     * extras is not set here and stays null until assigned.
     */
    public EventPayload(EventSource source, boolean flag) {
        this.source = source;
        this.flag = flag;
    }
}
