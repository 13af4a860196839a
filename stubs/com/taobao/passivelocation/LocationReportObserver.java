// Stand-in for com.taobao.passivelocation.LocationReportObserver, a class that the first commit uses and holds in no file of its package, written from its callers: the passive location module's cross-activity observer that reports the gathered locations as screens come and go; the module is not rebuilt, so it gathers and sends nothing.
package com.taobao.passivelocation;

import android.app.Activity;

import com.taobao.android.lifecycle.PanguApplication;

public class LocationReportObserver implements PanguApplication.CrossActivityLifecycleCallback {
    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {
    }
}
