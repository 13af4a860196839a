/*
 * Static helpers that turn strings into numbers and return a fallback value instead of throwing.
 * parseInt delegates to parseIntOrDefault2 with 0 as the fallback.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class NumberParser {
    public static transient volatile IpChange $ipChange;

    /**
     * Lower-cases the text and removes every "np" before parsing, so "12NP" becomes "12" and
     * returns 12. Any exception, including one from null input, returns defaultNum.
     */
    public static int parseIntOrDefault(String number, int defaultNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{number, new Integer(defaultNum)})).intValue();
        }
        try {
            return Integer.parseInt(number.toLowerCase().replace("np", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultNum;
        }
    }

    public static int parseInt(String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{number})).intValue();
        }
        return parseIntOrDefault2(number, 0);
    }

    /**
     * Null or empty text returns defaultNum without parsing. Only NumberFormatException is caught,
     * so "3.5" or "abc" also return defaultNum.
     */
    public static int parseIntOrDefault2(String number, int defaultNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;I)I", new Object[]{number, new Integer(defaultNum)})).intValue();
        }
        try {
            if (TextUtils.isEmpty(number)) {
                return defaultNum;
            }
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultNum;
        }
    }

    /**
     * Follows the same rules as parseIntOrDefault2 with a fixed fallback of 0.0f; for example
     * "1e3" parses to 1000.0.
     */
    public static float parseFloat(String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)F", new Object[]{number})).floatValue();
        }
        try {
            if (TextUtils.isEmpty(number)) {
                return 0.0f;
            }
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0f;
        }
    }
}
