package app.core;

import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

public class CameraThread extends HandlerThread {
    public static transient volatile IpChange $ipChange;

    public CameraThread() {
        // Priority -8 is Process.THREAD_PRIORITY_URGENT_DISPLAY, above the default of 0.
        super("CameraThread", -8);
    }
}
