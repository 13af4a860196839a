package app.media;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

/**
 * Readings of a camera2 device's characteristics for the capture setup: sizes as {width, height}
 * pairs, whether optical stabilisation can be turned on, and the first supported of the modes
 * wanted.
 */
public class CaptureResults {

    public static int[][] toIntArrays(Size[] sizes) {
        if (sizes == null) {
            return null;
        }
        int[][] arrays = new int[sizes.length][];
        for (int i = 0; i < sizes.length; i++) {
            arrays[i] = new int[]{sizes[i].getWidth(), sizes[i].getHeight()};
        }
        return arrays;
    }

    public static boolean isOpticalStabilizationAvailable(CameraCharacteristics characteristics) {
        int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        return contains(modes, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);
    }

    /** The first of the modes, in the order given, that the device lists; the last one when it lists none. */
    public static int chooseMode(CameraCharacteristicSetAdapter characteristicSet, CameraCharacteristics.Key<int[]> key, int... modes) {
        int[] available = characteristicSet.get(key);
        for (int mode : modes) {
            if (contains(available, mode)) {
                return mode;
            }
        }
        return modes[modes.length - 1];
    }

    private static boolean contains(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
