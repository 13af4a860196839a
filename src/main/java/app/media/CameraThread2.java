/*
 * Provides the named looper thread on which BaseCamera runs all its camera work, started at
 * urgent-display priority so it is scheduled ahead of ordinary threads.
 */
package app.media;

import android.os.HandlerThread;
import android.os.Process;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CameraThread2 extends HandlerThread {
    public static transient volatile IpChange $ipChange;

    public CameraThread2() {
        // Lower values run at higher priority.
        super("CameraThread", Process.THREAD_PRIORITY_URGENT_DISPLAY);
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(CameraThread2 cameraThread, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cwe"));
    }
}
