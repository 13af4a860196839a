package app.core;

import android.hardware.camera2.CameraDevice;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds a closed CameraDevice so that handleClosed can run later as a Runnable on whichever thread
 * executes it.
 */
public final class CameraClosedTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.DeviceStateListener callback;

    private final CameraDevice camera;

    public CameraClosedTask(Camera2Controller.DeviceStateListener callback, CameraDevice camera) {
        this.callback = callback;
        this.camera = camera;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        callback.handleClosed(camera);
    }

}
