/*
 * The HandlerThread BaseCamera2 uses to open and configure the camera off the main thread. It runs
 * at priority -8, above Android's default of 0.
 */
package app.media;

import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CameraThread3 extends HandlerThread {
    public static transient volatile IpChange $ipChange;

    public CameraThread3() {
        super("CameraThread", -8);
    }

    /**
     * Has no cases: every name throws InstantReloadException.
     */
    public static Object ipc$super(CameraThread3 thread, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "tb/eog"));
    }
}
