package com.taobao.interact.cropper.ratio;

/**
 * The margins (in pixels) that ZoomImageView keeps its picture within, written from its caller:
 * the picture, once at least as large as the view less these on both sides, may not leave a gap
 * inside them. Nothing in the files sets them, so the picture covers the whole view.
 */
public class ViewPadding {
    public static float horizontal;
    public static float vertical;
}
