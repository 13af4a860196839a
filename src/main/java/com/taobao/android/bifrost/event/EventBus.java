package com.taobao.android.bifrost.event;

import android.util.Log;

/**
 * A named event bus of EventBusRegistry: takes the events posted to it, in its mode.
 */
public class EventBus {
    public static BusMode defaultMode = BusMode.POSTING;

    private final BusMode mode;

    public EventBus(BusMode mode) {
        this.mode = mode;
    }

    public void post(Event2 event) {
        Log.d("EventBus", mode + " post " + event);
    }
}
