package app.media;

import android.os.SystemClock;

/**
 * Notes when the launch runtime was set up, once per process.
 */
public class RuntimeInitializer {

    private static long initTime;

    public static synchronized void init() {
        if (initTime == 0) {
            initTime = SystemClock.uptimeMillis();
        }
    }
}
