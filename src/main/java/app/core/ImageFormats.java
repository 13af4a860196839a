/*
 * Classifies image URLs by case-insensitive substring matching against fixed format names. Any
 * occurrence counts, so "a.PNG?x=1" matches png, and an empty or null URL is never a match.
 */
package app.core;

import android.text.TextUtils;

/**
 * Checks image URLs for known formats.
 */
public class ImageFormats {

    public static String[] formats = {"png", "jpeg"};
    public static String gifExtension = "gif";

    public static boolean isPngOrJpeg(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase();
        for (String format : formats) {
            if (url.contains(format)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGif(String url) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(gifExtension)) {
            return true;
        }
        return false;
    }

}
