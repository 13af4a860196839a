/*
 * Receives a fragment event with its host activity, event name and timestamp.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface FragmentListener {

    void dispatchFragmentEvent(Activity activity , Fragment fragment , String event , long timestamp);

}
