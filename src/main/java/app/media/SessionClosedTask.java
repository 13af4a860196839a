/*
 * Runnable that keeps a session callback and a capture session and, when run, passes both to
 * Camera2Controller.runSessionClosed, so the closed notification happens on the executing thread.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;

public class SessionClosedTask implements Runnable {
    private final Camera2Controller.SessionCallback callback;
    private final CameraCaptureSession session;

    public SessionClosedTask(Camera2Controller.SessionCallback callback, CameraCaptureSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run() {
        Camera2Controller.runSessionClosed(this.callback, this.session);
    }
}
