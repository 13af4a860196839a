package com.taobao.message.notification.inner;

import android.app.Activity;

/**
 * Holds the app's rule for the in-app message popup: the registered processor decides, for the
 * activity on top, whether the popup is left out. No popup in the build asks it.
 */
public class MsgInnerNotifyManager {

    private static volatile NotificationPopProcesser popProcesser;

    /** A later call replaces the processor registered before it. */
    public static void registNotificationPopProcesser(NotificationPopProcesser processer) {
        popProcesser = processer;
    }

    public interface NotificationPopProcesser {
        /** True leaves the popup out while topActivity is shown. */
        boolean unNeedPop(Activity topActivity);
    }
}
