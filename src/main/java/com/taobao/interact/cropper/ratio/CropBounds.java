package com.taobao.interact.cropper.ratio;

/**
 * The ratio cropper's crop window, written from its callers: CropBorderView sets its edges (in the
 * view's pixels) when it lays the window out, and RatioCropImageView cuts the picture by them.
 */
public class CropBounds {
    public static float left;
    public static float top;
    public static float right;
    public static float bottom;

    public static float getWidth() {
        return right - left;
    }

    public static float getHeight() {
        return bottom - top;
    }
}
