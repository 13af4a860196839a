package app.core;

import android.graphics.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Static helpers for preview orientation, size choice and format lookup.
 */
public class OrientationUtils {

    public static transient volatile IpChange $ipChange;

    public static int getDisplayRotation(int sensorOrientation, int lensIndex, int screenRotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(III)I", new Object[]{Integer.valueOf(sensorOrientation), Integer.valueOf(lensIndex), Integer.valueOf(screenRotation)})).intValue();
        }
        // Lens 0 is mirrored, so both angles subtract. For example, sensor 270 and screen 90 give
        // (720-270-90)%360 = 0. For other lenses, sensor 90 and screen 0 give (90+360-0)%360 = 90.
        // When both inputs are in 0..359, the result stays in 0..359.
        switch (lensIndex) {
            case 0:
                return (720 - sensorOrientation - screenRotation) % 360;
            default:
                return (sensorOrientation + 360 - screenRotation) % 360;
        }
    }

    /**
     * Rotates the preview around its center, mirroring it horizontally for lens index 0.
     *
     * @param matrix the preview's transform matrix
     * @param previewWidth width of preview texture in pixels
     * @param previewHeight height of preview texture in pixels
     * @param sensorOrientation camera sensor orientation
     * @param lensIndex camera facing index; 0 mirrors the preview horizontally
     * @param screenRotation the current rotation of the device's display
     */
    public static void applyPreviewMatrix(Matrix matrix, int previewWidth, int previewHeight,
          int sensorOrientation, int lensIndex, int screenRotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Matrix;IIIII)V", new Object[]{matrix, Integer.valueOf(previewWidth), Integer.valueOf(previewHeight), Integer.valueOf(sensorOrientation), Integer.valueOf(lensIndex), Integer.valueOf(screenRotation)});
            return;
        }
        // Each step is post-concatenated, so any transform the matrix already holds is applied
        // first. The order is: move to origin, mirror, rotate, move back.
        float centerx = previewWidth / 2f;
        float centery = previewHeight / 2f;

        int rotation = getDisplayRotation(sensorOrientation, lensIndex, screenRotation);
        matrix.postTranslate(-centerx, -centery);
        if (lensIndex == 0) {
            matrix.postScale(-1f, 1f); // horizontal flip
        }

        matrix.postRotate(rotation);
        // Width and height trade places only for exactly 90 and 270. Any other value is handled
        // like 0.
        switch (rotation) {
            case 90:
            case 270:
                // Swap the final X/Y translation
                matrix.postTranslate(centery, centerx);
                break;
            case 0:
            case 180:
            default:
                matrix.postTranslate(centerx, centery);
                break;
        }
    }

    /**
     * Applies the inverse of {@link #applyPreviewMatrix}.
     *
     * @param matrix the surface's transform matrix
     * @param previewWidth width of the camera preview stream in pixels
     * @param previewHeight height of the camera preview stream in pixels
     * @param sensorOrientation camera sensor orientation
     * @param lensIndex camera facing index; 0 mirrors horizontally
     * @param screenRotation the current rotation of the device's display
     */
    public static void applyInverseMatrix(Matrix matrix, int previewWidth, int previewHeight,
          int sensorOrientation, int lensIndex, int screenRotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/graphics/Matrix;IIIII)V", new Object[]{matrix, Integer.valueOf(previewWidth), Integer.valueOf(previewHeight), Integer.valueOf(sensorOrientation), Integer.valueOf(lensIndex), Integer.valueOf(screenRotation)});
            return;
        }
        float centerx = previewWidth / 2f;
        float centery = previewHeight / 2f;
        int rotation = getDisplayRotation(sensorOrientation, lensIndex, screenRotation);
        // Runs the steps of applyPreviewMatrix backwards with the rotation negated. The mirror is
        // its own inverse, so applying both matrices with the same arguments returns a point to
        // where it started.
        switch (rotation) {
            case 90:
            case 270:
                // Swap the initial X/Y translation
                matrix.postTranslate(-centery, -centerx);
                break;
            case 0:
            case 180:
            default:
                matrix.postTranslate(-centerx, -centery);
                break;
        }
        matrix.postRotate(-rotation);
        if (lensIndex == 0) {
            matrix.postScale(-1f, 1f); // horizontal flip
        }
        matrix.postTranslate(centerx, centery);
    }

    /**
     * Scores a pair of values against the target.
     *
     * @param target the target value
     * @param size the pair to inspect
     * @return the score; {@link #pickClosestSize} takes the highest
     */
    public static int getAspectScore(int target, int[] size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(I[I)I", new Object[]{Integer.valueOf(target), size})).intValue();
        }
        // Example with target 30000: {15000, 30000} scores (-15000-60000+180000)/4 = 26250, and
        // {30000, 24000} scores (90000+24000-120000)/4 = -1500. Integer division truncates toward
        // zero.
        int primary = size[0];
        int secondary = size[1];
        int delta;
        if (secondary >= target) {
            delta = -primary - 2 * secondary + 6 * target;
        } else {
            delta = 3 * primary + secondary - 4 * target;
        }
        return delta / 4;
    }

    /**
     * Picks the pair with the highest score against {@code vertical * 1000}.
     *
     * @param vertical the target value, scaled by 1000 before scoring
     * @param sizes the available pairs
     * @return the best scoring pair
     */
    public static int[] pickClosestSize(final int vertical, int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("a.(I[[I)[I", new Object[]{Integer.valueOf(vertical), sizes});
        }
        // This is a shallow clone, so the caller's array order is kept. Arrays.sort on objects is
        // stable, so equal scores keep their input order. An empty sizes throws at sorted[0].
        int[][] sorted = sizes.clone();
        final int target = vertical * 1000;
        Arrays.sort(sorted, new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;
            @Override
            public int compare(int[] object, int[] object2) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, object, object2})).intValue();
                }
                // The negated difference puts the highest score first.
                return -(getAspectScore(target, object) - getAspectScore(target, object2));
            }
        });
        return sorted[0];
    }

    public static boolean containsValue(int[] collection, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.([II)Z", new Object[]{collection, Integer.valueOf(value)})).booleanValue();
        }
        // Linear scan. An empty collection returns false.
        for (int member : collection) {
            if (member == value) {
                return true;
            }
        }
        return false;
    }

    public static int findFirstSupported(int[] jpegFormats, int... formats) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{jpegFormats, formats})).intValue();
        }
        // formats is in preference order, and the first one found in jpegFormats wins. If none is
        // found, the last candidate is returned anyway. An empty formats throws
        // ArrayIndexOutOfBoundsException.
        for (int format : formats) {
            if (containsValue(jpegFormats, format)) {
                return format;
            }
        }
        // fall back to the last candidate
        return formats[formats.length - 1];
    }

}
