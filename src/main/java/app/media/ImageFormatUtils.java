/*
 * Classifies an image by a lower-case substring match on its format string: isStaticImage looks
 * for any entry of SUPPORTED_FORMATS and isGif for GIF_FORMAT. Null or empty input gives false.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageFormatUtils {
    public static transient volatile IpChange $ipChange;
    public static String GIF_FORMAT = "gif";
    public static String[] SUPPORTED_FORMATS = {"png", "jpeg"};

    /**
     * Matches anywhere in the string: image/JPEG and a.png both give true, but jpg gives false
     * because it contains neither jpeg nor png.
     */
    public static boolean isStaticImage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            for (String format : SUPPORTED_FORMATS) {
                if (str.toLowerCase().contains(format)) {
                    return true;
                }
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
    }

    /**
     * Example: image/GIF is lower-cased to image/gif, which contains gif, so the result is true.
     */
    public static boolean isGif(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            if (str.toLowerCase().contains(GIF_FORMAT)) {
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
    }
}
