package com.taobao.android.pissarro.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image file helpers of the picker.
 */
public class ImageUtils {

    /** The clockwise rotation (0, 90, 180, 270) that the image file's EXIF orientation asks for. */
    public static int getExifRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
