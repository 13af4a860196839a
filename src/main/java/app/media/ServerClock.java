package app.media;

import android.os.SystemClock;

public class ServerClock {
    // Offset between wall-clock time and elapsed realtime, taken when the class loads.
    public static long timeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    /**
     * Moves with elapsed realtime, so wall-clock changes after class load do not shift it.
     */
    public static long currentTime() {
        return SystemClock.elapsedRealtime() + timeOffset;
    }
}
