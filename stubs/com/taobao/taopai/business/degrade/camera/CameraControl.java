// Stand-in for the degrade recorder's camera library control (com.taobao.taopai.business.degrade.camera.CameraControl): its focus callback.
package com.taobao.taopai.business.degrade.camera;

public interface CameraControl {

    /** Told when a focus request ends. */
    interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }
}
