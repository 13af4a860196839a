package tb;

import android.graphics.Rect;

/**
 * The ratio cropper's geometry, written from its caller (CropBorderView.initCropWindow): a rect's
 * aspect ratio (width over height), and the width or height that a window spanning the given
 * edges has at an aspect ratio.
 */
public class CropGeometry {

    public static float getAspectRatio(Rect rect) {
        return (float) rect.width() / (float) rect.height();
    }

    /** The width of a window from top to bottom at the ratio (width over height). */
    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return (bottom - top) * targetAspectRatio;
    }

    /** The height of a window from left to right at the ratio (width over height). */
    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        return (right - left) / targetAspectRatio;
    }
}
