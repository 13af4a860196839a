/*
 * Carries an event's parameters: the chosen SKU's trade source, an auto-execute flag and an
 * optional string map.
 */
package com.taobao.android.detail.datasdk.event.params;

import java.util.Map;

public class EventParamBundle {
    /** The chosen SKU's trade params. */
    public EventSource tradeParams;
    public boolean autoExecute;
    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public Map<String, String> params;

    public EventParamBundle(EventSource tradeParams, boolean autoExecute) {
        this.tradeParams = tradeParams;
        this.autoExecute = autoExecute;
    }
}
