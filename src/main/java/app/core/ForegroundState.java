/*
 * Reports whether the app is in the background and which Activity is current by asking ApmFacade,
 * hiding every error the facade throws.
 */
package app.core;

import android.app.Activity;

public class ForegroundState {


    public static boolean isFullInBackground() {
        // Starts true and is only overwritten on success, so a facade failure reports background,
        // while a missing key reports false.
        boolean isBackground = true;

        try {
            isBackground = com.taobao.application.common.ApmFacade.getConfig().getBoolean("isFullInBackground", false);
        } catch (Throwable e) {
        }

        return isBackground;
    }

    public static boolean isInBackground() {
        boolean isBackground = true;

        try {
            isBackground = com.taobao.application.common.ApmFacade.getConfig().getBoolean("isInBackground", false);
        } catch (Throwable e) {
        }

        return isBackground;
    }

    public static Activity currentActivity() {
        Activity activity = null;

        try {
            activity = com.taobao.application.common.ApmFacade.getCurrentActivity();
        } catch (Throwable e) {
        }

        return activity;
    }
}
