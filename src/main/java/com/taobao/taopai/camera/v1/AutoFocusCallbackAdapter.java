/*
 * Bridges the platform Camera.AutoFocusCallback to the controller's own AutoFocusCallback type.
 * When the platform reports a focus result, onAutoFocus passes the stored controller callback, the
 * success flag and the reporting Camera to the owning Camera1, which delivers the result.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.android.camera.CameraController;

public class AutoFocusCallbackAdapter implements Camera.AutoFocusCallback {
    private final Camera1 camera;

    private final CameraController.AutoFocusCallback callback;

    public AutoFocusCallbackAdapter(Camera1 camera, CameraController.AutoFocusCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // When a patch dispatcher is installed, the call goes to it and the local body is skipped.
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            ipChange.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V",new Object[]{this,new Boolean(b),camera});
            return;
        }
		
        this.camera.onAutoFocusResult(this.callback, b, camera);
    }
}
