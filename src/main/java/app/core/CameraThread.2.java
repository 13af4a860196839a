package app.core;

import android.os.HandlerThread;

public class CameraThread extends HandlerThread {

    public CameraThread() {
        // Priority -8 equals THREAD_PRIORITY_URGENT_DISPLAY, which is above the default of 0.
        super("CameraThread", -8);
    }
}
