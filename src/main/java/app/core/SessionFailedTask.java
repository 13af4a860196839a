/*
 * Failure counterpart of SessionReadyTask: both fields are final and set once by the constructor,
 * and run makes one call to the listener with the stored session. When the static $ipChange is
 * set, run hands itself to it instead and the listener is not called.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds a capture session and, when run, hands it to the listener's handleConfigureFailed method.
 */
public final class SessionFailedTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.SessionStateListener callback;

    private final CameraCaptureSession session;

    public SessionFailedTask(Camera2Controller.SessionStateListener callback, CameraCaptureSession session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        callback.handleConfigureFailed(session);
    }

}
