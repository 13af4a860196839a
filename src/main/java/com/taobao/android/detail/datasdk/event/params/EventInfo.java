/*
 * Mutable holder for an event's key, value and tag, plus an optional label and integer type.
 */
package com.taobao.android.detail.datasdk.event.params;

public class EventInfo {
    public String key;
    public String value;
    public String tag;
    public String label;
    public int type;

    /**
     * Sets only key, value and tag; label stays null and type stays 0.
     */
    public EventInfo(String key, String value, String tag) {
        this.key = key;
        this.value = value;
        this.tag = tag;
    }

}
