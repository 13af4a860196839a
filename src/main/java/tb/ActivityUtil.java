package tb;

import app.core.ForegroundState;

/** Whether a sensor trigger should not fire now: the app is in the background or shows no screen. */
public class ActivityUtil {
    public static boolean shouldSkipTrigger() {
        return ForegroundState.isInBackground() || ForegroundState.currentActivity() == null;
    }
}
