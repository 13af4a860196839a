/*
 * Relays usable, visible, timing and visible-percentage callbacks to OnUsableVisibleListener
 * subscribers. Because the class itself implements OnUsableVisibleListener, one instance can be
 * passed wherever a single listener is expected. Each callback it receives is wrapped in a
 * ListenerAction and handed to the inherited dispatch, and that action repeats the same call on a
 * given subscriber.
 */
package com.taobao.monitor.impl.trace;

import com.taobao.monitor.impl.data.OnUsableVisibleListener;

public class UsableVisibleDispatcher<T> extends ListenerDispatcher<OnUsableVisibleListener> implements OnUsableVisibleListener {

    @Override
    public void onUsableStatusChanged(Object object, int state, long time) {
        dispatch(new ListenerDispatcher.ListenerAction<OnUsableVisibleListener>() {
            @Override
            public void callListener(OnUsableVisibleListener listener) {
                // Arguments are captured unchanged from the outer call, so subscribers see the
                // original object, state code and timestamp.
                listener.onUsableStatusChanged(object, state, time);
            }
        });
    }

    @Override
    public void onVisibleStatusChanged(Object object, int state, long time) {
        dispatch(new ListenerDispatcher.ListenerAction<OnUsableVisibleListener>() {
            @Override
            public void callListener(OnUsableVisibleListener listener) {
                listener.onVisibleStatusChanged(object, state, time);
            }
        });

    }

    @Override
    public void onTimeRecorded(Object object, long time) {
        dispatch(new ListenerDispatcher.ListenerAction<OnUsableVisibleListener>() {
            @Override
            public void callListener(OnUsableVisibleListener listener) {
                listener.onTimeRecorded(object, time);
            }
        });

    }

    @Override
    public void onVisiblePercentageChanged(Object object, float visibleAreaPercentage, long time) {
        dispatch(new ListenerDispatcher.ListenerAction<OnUsableVisibleListener>() {
            @Override
            public void callListener(OnUsableVisibleListener listener) {
                // The percentage is relayed as received, with no range check here.
                listener.onVisiblePercentageChanged(object, visibleAreaPercentage, time);
            }
        });
    }

}
