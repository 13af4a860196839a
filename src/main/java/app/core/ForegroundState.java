package app.core;

import android.app.Activity;

public class ForegroundState {


    /**
     * Defaults to true, so a failed lookup reports the app as fully in the background.
     */
    public static boolean isFullInBackground() {
        boolean isBackground = true;

        try {
            isBackground = com.taobao.application.common.c.a().a("isFullInBackground", false);
        } catch (Throwable e) {
        }

        return isBackground;
    }

    public static boolean isInBackground() {
        boolean isBackground = true;

        try {
            isBackground = com.taobao.application.common.c.a().a("isInBackground", false);
        } catch (Throwable e) {
        }

        return isBackground;
    }

    /**
     * Returns null when the lookup throws.
     */
    public static Activity currentActivity() {
        Activity activity = null;

        try {
            activity = com.taobao.application.common.c.b();
        } catch (Throwable e) {
        }

        return activity;
    }
}
