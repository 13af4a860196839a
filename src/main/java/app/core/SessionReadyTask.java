package app.core;

import android.hardware.camera2.CameraCaptureSession;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds a configured capture session so that handleConfigured can run later as a Runnable on
 * whichever thread executes it.
 */
public final class SessionReadyTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.SessionStateListener callback;

    private final CameraCaptureSession session;

    public SessionReadyTask(Camera2Controller.SessionStateListener callback, CameraCaptureSession session) {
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
        callback.handleConfigured(session);
    }

}
