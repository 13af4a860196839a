/*
 * Wraps a CameraDevice so its close() can be posted as a Runnable and run on whatever thread
 * executes the task.
 */
package app.media;

import android.hardware.camera2.CameraDevice;

public class DeviceCloseTask implements Runnable {
    private final CameraDevice device;

    public DeviceCloseTask(CameraDevice cameraDevice) {
        this.device = cameraDevice;
    }

    @Override
    public void run() {
        device.close();
    }
}
