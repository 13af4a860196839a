package app.core;

import android.hardware.camera2.CameraDevice;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds an opened CameraDevice so that handleOpened can run later as a Runnable on whichever
 * thread executes it.
 */
public final class CameraOpenedTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.DeviceStateListener callback;

    private final CameraDevice camera;

    public CameraOpenedTask(Camera2Controller.DeviceStateListener callback, CameraDevice camera) {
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
        callback.handleOpened(camera);
    }

}
