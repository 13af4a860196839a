/*
 * Runnable holding a device callback, a camera device and an integer error code; running it passes
 * all three to Camera2Controller.runError, so the report happens on whatever thread executes it.
 */
package app.media;

import android.hardware.camera2.CameraDevice;

public class DeviceErrorCodeTask implements Runnable {
    private final Camera2Controller.DeviceCallback callback;
    private final CameraDevice device;
    private final int errorCode;

    public DeviceErrorCodeTask(Camera2Controller.DeviceCallback callback, CameraDevice device, int errorCode) {
        this.callback = callback;
        this.device = device;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Camera2Controller.runError(callback, this.device, this.errorCode);
    }
}
