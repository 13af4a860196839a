/*
 * Runnable that carries a device callback and camera device and, when run, forwards both to
 * Camera2Controller.runDeviceClosed, so the call can wait for whichever executor runs it.
 */
package app.media;

import android.hardware.camera2.CameraDevice;

public class DeviceDisconnectedTask implements Runnable {
    private final Camera2Controller.DeviceCallback callback;
    private final CameraDevice device;

    public DeviceDisconnectedTask(Camera2Controller.DeviceCallback callback, CameraDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        Camera2Controller.runDeviceClosed(callback, device);
    }
}
