package tb;

import android.hardware.Camera;

/**
 * The scanner camera's helper types: the callback told when the camera opens or cannot.
 */
public class CameraHelper {

    public interface CameraInitCallback {
        void onCameraOpened(Camera camera);

        void onCameraFailed();
    }
}
