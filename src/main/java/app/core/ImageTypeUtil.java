/*
 * Classifies images by matching a string against known type words, case-insensitively. Null or
 * empty input always gives false.
 */
package app.core;

import android.text.TextUtils;

public class ImageTypeUtil {
    public static String[] imageSuffixes = {"png", "jpeg"};
    public static String gifSuffix = "gif";

    public static boolean isJpegOrPng(String path) {
        if (!TextUtils.isEmpty(path)) {
            for (String suffix : imageSuffixes) {
                // Matches any substring, so "image/jpeg" and "a.png" pass, while "image/jpg" does
                // not, since "jpg" is not in the list.
                if (path.toLowerCase().contains(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGif(String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().contains(gifSuffix);
    }
}
