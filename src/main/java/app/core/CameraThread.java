/*
 * Background HandlerThread on which BaseCamera opens and prepares the camera when
 * useBackgroundThread is set.
 */
package app.core;

import android.os.HandlerThread;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;

public class CameraThread extends HandlerThread {
    public static transient volatile IpChange $ipChange;

    public CameraThread() {
        // Above the default priority.
        super("CameraThread", Process.THREAD_PRIORITY_URGENT_DISPLAY);
    }
}
