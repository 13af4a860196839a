// Stand-in for the scan SDK's camera manager (com.taobao.taobao.scan.camera.CameraManager, the camera is a device): opens the back camera through android.hardware.Camera, hands its preview frames on and switches the torch.
package com.taobao.taobao.scan.camera;

import android.hardware.Camera;

public class CameraManager {

    private Camera camera;
    private CameraThread.CameraCallback callback;
    private Camera.PreviewCallback previewCallback;
    private boolean torchOn;

    public void setCameraCallback(CameraThread.CameraCallback callback) {
        this.callback = callback;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
            if (callback != null) {
                callback.onCameraError(e);
            }
            return false;
        }
        if (camera == null) {
            return false;
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        if (callback != null) {
            callback.onCameraOpened(camera);
        }
        return true;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        torchOn = false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOn = on;
    }
}
