/*
 * Converts density-independent sizes to pixels and turns loosely formatted hex color strings into
 * Android color ints, returning zero or the caller's default instead of failing on missing or
 * unusable input.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

public class DisplayUtils4 {
    public static transient volatile IpChange $ipChange;
    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call goes to its ipc$dispatch and that result is returned
        // instead of running the body below.
        if (ipChange!=null&&ipChange instanceof IpChange) return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        if (context == null) {
            return 0;
        }
        // The cast truncates toward zero: density 2.75 and 10dp give 27.5, returned as 27.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    public static int parseColor(String color, int defaultColor) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{color, new Integer(defaultColor)})).intValue();
        if (color == null || color.length() <= 0) {
            return defaultColor;
        }
        // Lowercasing lets upper-case hex digits pass the a-f filter below.
        color = color.toLowerCase(Locale.SIMPLIFIED_CHINESE);
        StringBuilder result = new StringBuilder();
        result.append('#');
        // 跳过首字符，最多取 8 位十六进制字符
        for (int i = 1; i < 9 && i < color.length(); i++) {
            char c = color.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')) {
                result.append(c);
            }
        }
        String colorString = result.toString();
        // Only 6 or 8 surviving digits form a color: "#FF00ZZ11" keeps ff0011 and becomes #ff0011,
        // while "#fff" keeps 3 and returns the default.
        if (colorString.length() != 7 && colorString.length() != 9) {
            return defaultColor;
        }
        return Color.parseColor(colorString);
    }
}
