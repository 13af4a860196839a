package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A trace that hands each event to all its listeners, in the order they subscribed; a listener
 * is kept once, and null is ignored.
 */
public class BasePublishController<LISTENER> implements Trace<LISTENER> {
    private final List<LISTENER> listeners = new CopyOnWriteArrayList<LISTENER>();

    /** Tells one listener of an event. */
    public interface OnUpdateListener<LISTENER> {
        void onUpdate(LISTENER listener);
    }

    @Override
    public void addListener(LISTENER listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LISTENER listener) {
        listeners.remove(listener);
    }

    protected void dispatch(OnUpdateListener<LISTENER> update) {
        for (LISTENER listener : listeners) {
            update.onUpdate(listener);
        }
    }
}
