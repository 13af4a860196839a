/*
 * Adapts the android.hardware.Camera autofocus callback to CameraController's callback. Each focus
 * result, with the hardware camera, is passed back into the owning Camera1 through
 * onAutoFocusResult together with the stored CameraController callback. The listener keeps only
 * these two references and no other state.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.tixel.api.android.camera.CameraController;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public static transient volatile IpChange $ipChange = null;
    private final Camera1 camera;
    private final CameraController.AutoFocusCallback callback;

    public AutoFocusListener(Camera1 camera, CameraController.AutoFocusCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean focused, Camera hardwareCamera) {
        // When $ipChange is set, the call and its arguments go to its ipc$dispatch instead of the
        // local body.
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V", new Object[]{this, Boolean.valueOf(focused), hardwareCamera});
        } else {
            this.camera.onAutoFocusResult(this.callback, focused, hardwareCamera);
        }

    }
}
