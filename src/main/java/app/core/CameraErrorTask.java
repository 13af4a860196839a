package app.core;

import android.hardware.camera2.CameraDevice;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds the device and its error code so that handleError can run later as a Runnable on whichever
 * thread executes it.
 */
public final class CameraErrorTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.DeviceStateListener callback;

    private final CameraDevice camera;

    private final int errorCode;

    public CameraErrorTask(Camera2Controller.DeviceStateListener callback, CameraDevice camera, int errorCode) {
        this.callback = callback;
        this.camera = camera;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        callback.handleError(camera, errorCode);
    }

}
