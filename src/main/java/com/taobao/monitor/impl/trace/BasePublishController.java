package com.taobao.monitor.impl.trace;

/**
 * A trace that hands each event to all its listeners, in the order they subscribed; a listener
 * is kept once, and null is ignored. The same list as ListenerDispatcher, under the name and
 * callback some traces use.
 */
public class BasePublishController<LISTENER> extends ListenerDispatcher<LISTENER> {

    /** Tells one listener of an event. */
    public interface OnUpdateListener<LISTENER> {
        void onUpdate(LISTENER listener);
    }

    protected void dispatch(final OnUpdateListener<LISTENER> update) {
        dispatch(new ListenerAction<LISTENER>() {
            @Override
            public void callListener(LISTENER listener) {
                update.onUpdate(listener);
            }
        });
    }
}
