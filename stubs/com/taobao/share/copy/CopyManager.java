// Stand-in for the share SDK's copy manager (outside code): it keeps the page that copied a share token or opened a share, and none has under this host.
package com.taobao.share.copy;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CopyManager {

    private static final CopyManager INSTANCE = new CopyManager();

    private WeakReference<Activity> activityRef;

    public static CopyManager getInstance() {
        return INSTANCE;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}
