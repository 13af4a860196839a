/*
 * Runnable that stores a device callback and the opened camera device, and on run passes both to
 * Camera2Controller.runOpened on whichever thread executes it.
 */
package app.media;

import android.hardware.camera2.CameraDevice;

public class DeviceOpenedTask implements Runnable {
    private final Camera2Controller.DeviceCallback callback;
    private final CameraDevice device;

    public DeviceOpenedTask(Camera2Controller.DeviceCallback callback, CameraDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        Camera2Controller.runOpened(callback, device);
    }
}
