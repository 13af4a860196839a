/*
 * Classifies a MIME type or format string by a case-insensitive substring match against known
 * format names, with the same empty check in both methods.
 */
package app.media;

import android.text.TextUtils;

public class ImageFormats {
    public static String[] SUPPORTED_FORMATS = new String[]{
        "png",
        "jpeg"
    };

    public static String GIF_FORMAT = "gif";

    /**
     * Check if format is supported.
     */
    public static boolean isPngOrJpeg(String type) {
        //mime type cannot be null or empty
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        for (String formatName : SUPPORTED_FORMATS) {
            // Because this is a substring match, "image/JPEG" is accepted, while "image/jpg" is
            // not because it does not contain "jpeg".
            if (type.toLowerCase().contains(formatName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGif(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        if (type.toLowerCase().contains(GIF_FORMAT)) {
            return true;
        }

        return false;
    }
}
