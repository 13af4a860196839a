package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds the arguments of a capture-completed callback so that handleCaptureCompleted can run later as a
 * Runnable, on whichever thread executes it. All fields are set once.
 */
public final class CaptureCompletedTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller.AutoFocusCaptureListener callback;

    private final CameraCaptureSession session;

    private final CaptureRequest request;

    private final TotalCaptureResult result;

    public CaptureCompletedTask(Camera2Controller.AutoFocusCaptureListener callback, CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        this.callback = callback;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        callback.handleCaptureCompleted(session, request, result);
    }

}
