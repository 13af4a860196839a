/*
 * Opens a camera facing the requested way, falling back to camera 0 and then to Camera.open();
 * returns null if every attempt throws.
 */
package app.media;

import android.hardware.Camera;
import android.os.Build;

public class CameraOpener {
    public interface OpenListener {
        void onFailure();

        void onOpened(Camera camera);
    }

    public CameraOpener() {
    }

    public Camera openCamera(boolean front) {
        Camera mCamera = null;
        // Per-index camera lookup exists only from API 9; older versions use the fallback below.
        if (Build.VERSION.SDK_INT >= 9) {
            int index;
            try {
                index = Camera.getNumberOfCameras();
            } catch (Exception e) {
                e.printStackTrace();
                index = 0;
            }

            int i;
            for (i = 0; i < index; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // facing 1 is front, 0 is back; with back at 0 and front at 1, front=true stops at
                // i=1.
                if (front && info.facing == 1 || !front && info.facing == 0) {
                    break;
                }
            }

            try {
                // i equals index when nothing matched.
                if (i < index) {
                    mCamera = Camera.open(i);
                } else {
                    mCamera = Camera.open(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fall back to the default camera
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCamera;
    }
}
