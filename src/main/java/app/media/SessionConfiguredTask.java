/*
 * Runnable that keeps a session callback and the configured capture session, and on run passes
 * both to Camera2Controller.runConfigured, so that step happens on the executing thread.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;

public class SessionConfiguredTask implements Runnable {
    private final Camera2Controller.SessionCallback callback;
    private final CameraCaptureSession session;

    public SessionConfiguredTask(Camera2Controller.SessionCallback callback, CameraCaptureSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run() {
        Camera2Controller.runConfigured(this.callback, this.session);
    }
}
