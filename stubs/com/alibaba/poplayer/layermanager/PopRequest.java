// Stand-in for the pop-up layer library's request (com.alibaba.poplayer.layermanager.PopRequest): one pop-up asked for on a screen.
package com.alibaba.poplayer.layermanager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PopRequest {
    public WeakReference<Activity> activityRef;

    public PopRequest(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
