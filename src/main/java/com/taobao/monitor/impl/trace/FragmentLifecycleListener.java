package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Told of each lifecycle event of a fragment of an activity, by the event's name, with its time.
 */
public interface FragmentLifecycleListener {
    void onFragmentEvent(Activity activity, Fragment fragment, String eventType, long timestamp);
}
