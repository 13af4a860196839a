// Stand-in for the pop-up layer library's trigger controller (com.alibaba.poplayer.trigger.InternalTriggerController): the key of a screen.
package com.alibaba.poplayer.trigger;

import android.app.Activity;

public class InternalTriggerController {

    public static String getActivityKey(Activity activity) {
        return activity == null ? "" : activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
