/*
 * Publishes a signal that carries no payload. notifyEvent builds a callback that calls the
 * listener's notifyEvent and passes it to the inherited dispatch.
 */
package com.taobao.monitor.impl.trace;

public class SimpleEventTrace extends BasePublishController<SimpleEventTrace.SimpleEventListener> {

    public void notifyEvent() {
        dispatch(new BasePublishController.OnUpdateListener<SimpleEventTrace.SimpleEventListener>() {

            @Override
            public void onUpdate(SimpleEventTrace.SimpleEventListener listener) {
                listener.notifyEvent();
            }
        });
    }

    public interface SimpleEventListener {
        void notifyEvent();
    }

}
