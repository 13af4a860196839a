package tb;

import android.content.Context;
import android.hardware.Camera;

/**
 * The scanner's back camera: opens it, hands its preview frames (in buffers the callback gives
 * back with addCallbackBuffer, two bytes a pixel as the scanner copies them) to the preview
 * callback, and releases it.
 */
public class CameraManager {
    private static final int BUFFER_COUNT = 2;

    private final Context context;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void openCamera(CameraHelper.CameraInitCallback callback) {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            callback.onCameraFailed();
            return;
        }
        callback.onCameraOpened(camera);
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        if (previewCallback != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int bytes = (size.width * size.height) << 1;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                camera.addCallbackBuffer(new byte[bytes]);
            }
            camera.setPreviewCallbackWithBuffer(previewCallback);
        }
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
