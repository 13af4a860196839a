/*
 * Runnable that keeps a session callback and the capture session whose configuration failed, and
 * on run passes both to Camera2Controller.runConfigureFailed on whichever thread executes it.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;

public class SessionConfigureFailedTask implements Runnable {
    private final Camera2Controller.SessionCallback callback;
    private final CameraCaptureSession session;

    public SessionConfigureFailedTask(Camera2Controller.SessionCallback callback, CameraCaptureSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run() {
        Camera2Controller.runConfigureFailed(this.callback, this.session);
    }
}
