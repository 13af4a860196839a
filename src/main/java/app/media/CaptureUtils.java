/*
 * Static camera helpers: comparing arrays, choosing the first supported mode, rotation math from
 * sensor orientation, lens facing and display rotation, and packing settings into capture flags;
 * applyOrientationMatrix builds on computeRotation.
 */
package app.media;

import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;

import com.taobao.taopai.business.session.SessionConfigReader;

import java.util.Arrays;

public class CaptureUtils
{

    public static boolean isDifferent(int[] a, int[] b) {
        return ! Arrays.equals(a, b);
    }

    /**
     * Returns the first desired value present in supported; if none is, the last desired value,
     * and an empty desired list throws.
     */
    public static int firstSupported(int[] supported, int... desired) {
        for (int value : desired) {
            if (ArrayUtil.contains(supported, value)) {
                return value;
            }
        }
        return desired[desired.length-1];
    }

    /**
     * The rotation as the lens sees it: a front lens's image is mirrored, so its clockwise turn is
     * the other way round (90 is 270); a back lens's is kept.
     */
    public static int getRotationForFacing(int lensFacing, int rotation) {
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            // The modulo keeps 0 at 0 rather than 360.
            return (360 - rotation) % 360;
        }
        return rotation;
    }

    /**
     * Back lens, sensor 90, display 270: (90 + 360 - 270) % 360 = 180. Front lens, sensor 270,
     * display 90: (720 - 270 - 90) % 360 = 0.
     */
    public static int computeRotation(int sensorOrientation, int lensFacing, int displayRotation) {
        final int result;

        if (lensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
            result = (sensorOrientation + 360 - displayRotation) % 360;
        } else {
            result = (720 - sensorOrientation - displayRotation) % 360;
        }
        return result;

    }

    public static void applyOrientationMatrix(Matrix matrix, int width, int height, int sensorOrientation, int lensFacing, int displayRotation) {
        float centerX = width / 2f;
        float centerY = height / 2f;
        int rotation = computeRotation(sensorOrientation, lensFacing, displayRotation);

        // Rotate around the center point
        matrix.postTranslate(-centerX, -centerY);

        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }

        matrix.postRotate(rotation);

        // A quarter turn swaps the sides: 1280x720 turned 90 spans ±360 by ±640, so translating by
        // (360, 640) lands it at 0..720 by 0..1280.
        if (rotation==90 || rotation==270) {
            matrix.postTranslate(centerY, centerX);
        } else {
            matrix.postTranslate(centerX, centerY);
        }
    }

    public static int scaleFactor(int direction, int ppoConstantC) {
        return Orientation.applyRotation(direction != 0 ? 1 : 2, ppoConstantC);
    }

    /**
     * All three conditions true gives 1 + 8 + 16 = 25; bits 2 and 4 are never set here.
     */
    public static int buildCaptureFlags(SessionConfigReader readable, boolean legacyCamera, boolean usePortraitCrop) {
        int flags = 0;

        if (readable.getBooleanOrDefault(ExportFlags.CAPTURE_LEGACY_CAMERA_ONLY, legacyCamera)) {
            flags |= 1;
        }

        if (readable.getBoolean(ExportFlags.CAPTURE_RECORDING_HINT_BROKEN)) {
            flags |= 8;
        }

        if (usePortraitCrop) {
            flags |= 16;
        }

        return flags;
    }

}
