/*
 * Declares OpenCallback, through which BaseCamera.open reports whether the camera opened and was
 * prepared.
 */
package app.core;

import android.hardware.Camera;

public interface CameraOpener {

    public interface OpenCallback {
        void onFailure();

        void onSuccess(Camera camera);
    }
}
