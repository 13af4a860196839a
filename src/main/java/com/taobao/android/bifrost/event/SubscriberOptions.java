/*
 * Holds subscriber settings; with only the no-arg constructor shown, enabled reads false and
 * filter null.
 */
package com.taobao.android.bifrost.event;

public final class SubscriberOptions {

    private boolean enabled;
    private EventFilter filter;

    public SubscriberOptions() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public EventFilter getFilter() {
        return filter;
    }
}
