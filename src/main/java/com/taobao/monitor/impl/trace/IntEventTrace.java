/*
 * Broadcasts bare integer values to IntEventListener subscribers through the inherited dispatch.
 * Index and count values go to separate listener methods.
 */
package com.taobao.monitor.impl.trace;

public class IntEventTrace extends BasePublishController<IntEventTrace.IntEventListener> {

    /**
     * The value is captured unchanged, with no range check. Zero or negative values reach
     * listeners exactly as given.
     */
    public void notifyIndex(final int index) {
        dispatch(new BasePublishController.OnUpdateListener<IntEventTrace.IntEventListener>() {

            @Override
            public void onUpdate(IntEventTrace.IntEventListener listener) {
                listener.onIndex(index);
            }
        });
    }

    public void notifyCount(final int count) {
        dispatch(new BasePublishController.OnUpdateListener<IntEventTrace.IntEventListener>() {

            @Override
            public void onUpdate(IntEventTrace.IntEventListener listener) {
                listener.onCount(count);
            }
        });
    }

    public interface IntEventListener {
        void onIndex(int index);

        void onCount(int count);
    }

}
