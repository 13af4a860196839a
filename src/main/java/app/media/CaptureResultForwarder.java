/*
 * Bridges a two-argument consumer to the controller: accept casts its arguments to CaptureRequest
 * and CaptureResult and calls Camera2Controller.onCaptureCompleted, so arguments of other types
 * throw ClassCastException.
 */
package app.media;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public class CaptureResultForwarder implements BiConsumerLike {
    private final Camera2Controller controller;

    public CaptureResultForwarder(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object request, Object result) {
        Camera2Controller.onCaptureCompleted(controller, (CaptureRequest) request, (CaptureResult) result);
    }
}
