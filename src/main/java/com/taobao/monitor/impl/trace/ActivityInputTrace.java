/*
 * Fans activity key and touch input out to ActivityInputListener subscribers. Each dispatch method
 * wraps the matching listener call in an OnUpdateListener and passes it to the inherited dispatch.
 * The activity, the event and the caller-supplied timestamp reach listeners unchanged.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ActivityInputTrace extends BasePublishController<ActivityInputTrace.ActivityInputListener> {

    /**
     * Parameters are final because the anonymous callback captures them. The timestamp comes from
     * the caller and is not read from a clock here.
     */
    public void dispatchKeyEvent(final Activity activity, final KeyEvent event, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityInputTrace.ActivityInputListener>() {

            @Override
            public void onUpdate(ActivityInputTrace.ActivityInputListener listener) {
                listener.onKeyEvent(activity, event, timestamp);
            }
        });
    }

    public void dispatchMotionEvent(final Activity activity, final MotionEvent event, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityInputTrace.ActivityInputListener>() {

            @Override
            public void onUpdate(ActivityInputTrace.ActivityInputListener listener) {
                listener.onMotionEvent(activity, event, timestamp);
            }
        });
    }

    public interface ActivityInputListener {
        void onKeyEvent(Activity activity, KeyEvent event, long timestamp);

        void onMotionEvent(Activity activity, MotionEvent event, long timestamp);
    }

}
