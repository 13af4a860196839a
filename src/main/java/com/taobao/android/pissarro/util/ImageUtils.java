package com.taobao.android.pissarro.util;

/**
 * Image file helpers of the picker.
 */
public class ImageUtils {

    /** The clockwise rotation (0, 90, 180, 270) that the image file's EXIF orientation asks for. */
    public static int getExifRotation(String path) {
        return com.taobao.message.kit.util.ImageUtil.getOrientation(path);
    }
}
