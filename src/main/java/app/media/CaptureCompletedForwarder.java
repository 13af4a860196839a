/*
 * Adapts the capture manager's result listener to the controller: each capture result, with its
 * session, request and autofocus callback, goes to the static Camera2Controller.onFocusResult
 * together with the controller given at construction.
 */
package app.media;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import com.taobao.tixel.api.android.camera.CameraController;

public class CaptureCompletedForwarder implements CameraCaptureManager.CaptureResultListener {
    private final Camera2Controller controller;

    public CaptureCompletedForwarder(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onCaptureResult(
            CameraCaptureSession session,
            CaptureRequest request,
            CaptureResult result,
            CameraController.AutoFocusCallback callback
    ) {
        Camera2Controller.onFocusResult(controller, session, request, result, callback);
    }
}
