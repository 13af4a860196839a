/*
 * Carries one capture result, with its session, request and AF state, from the capture callback
 * thread to the manager's callback handler. There, run passes it unchanged to dispatchResult.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public class CaptureResultTask implements Runnable
{
    private final CameraCaptureManager owner;

    /**
     * Bit mask from handleAfState: 2 means the AF state changed, 1 means a scene change was
     * detected. Both can be set.
     */
    private final int flags;

    private final int afState;

    private final CameraCaptureSession session;

    private final CaptureRequest request;

    private final CaptureResult result;

    public CaptureResultTask(CameraCaptureManager owner, int flags, int afState, CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        this.owner = owner;
        this.flags = flags;
        this.afState = afState;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.dispatchResult(flags, afState, session, request, result);
    }
}
