/*
 * Relays fragment lifecycle events. The class is itself a FragmentLifecycleListener, so it can be
 * registered wherever such events arise and then re-dispatches each event it receives to its own
 * subscribers.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class FragmentLifecycleTrace extends BasePublishController<FragmentLifecycleListener> implements FragmentLifecycleListener {


    /**
     * One shared instance that event sources and subscribers can both reference.
     */
    public static final FragmentLifecycleTrace INSTANCE = new FragmentLifecycleTrace();

    @Override
    public void onFragmentEvent(final Activity activity, final Fragment f, final String eventType, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<FragmentLifecycleListener>() {

            @Override
            public void onUpdate(FragmentLifecycleListener listener) {
                listener.onFragmentEvent(activity, f, eventType, timestamp);
            }
        });
    }

}
