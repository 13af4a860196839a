// Stand-in for the scan SDK's camera thread (com.taobao.taobao.scan.camera.CameraThread): only its callback, told when the camera opens or fails to.
package com.taobao.taobao.scan.camera;

import android.hardware.Camera;

public class CameraThread {

    public interface CameraCallback {
        default void onCameraOpened(Camera camera) {
        }

        default void onCameraError(Exception e) {
        }
    }
}
