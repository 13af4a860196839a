package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A trace that calls each of its listeners with an event, in the order they subscribed; a
 * listener is kept once, and null is ignored.
 */
public class ListenerDispatcher<LISTENER> implements Trace<LISTENER> {
    private final List<LISTENER> listeners = new CopyOnWriteArrayList<LISTENER>();

    /** Calls one listener with an event. */
    public interface ListenerAction<LISTENER> {
        void callListener(LISTENER listener);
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

    protected void dispatch(ListenerAction<LISTENER> action) {
        for (LISTENER listener : listeners) {
            action.callListener(listener);
        }
    }

    protected void forEachListener(ListenerAction<LISTENER> action) {
        dispatch(action);
    }
}
