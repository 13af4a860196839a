/*
 * Callbacks for an activity being resumed, being paused, or raising a named event.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;

public interface ActivityListener {

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityEvent(Activity activity, String event);

}
