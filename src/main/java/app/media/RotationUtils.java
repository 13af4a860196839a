package app.media;

import android.view.Surface;

/**
 * The display's rotation (a Surface.ROTATION_ constant) in degrees.
 */
public class RotationUtils {
    public static int getDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
