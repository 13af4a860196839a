/*
 * Callback reporting whether a camera opened, handing over the opened camera.
 */
package app.core;

import android.hardware.Camera;

public interface CameraListener {

    interface OpenCallback {
        void onOpened(Camera camera);

        void onOpenFailed();
    }
}
