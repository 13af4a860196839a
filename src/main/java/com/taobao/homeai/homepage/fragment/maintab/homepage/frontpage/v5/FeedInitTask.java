package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.application.common.ApmCallbacks;

/**
 * The activity callbacks a feeds page registers with the APM when its screen is made. No file
 * gives them work, so each callback does nothing.
 */
public class FeedInitTask implements ApmCallbacks.ActivityLifecycleSubscriber {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
