/*
 * Shortens large counts into a one-decimal number followed by a unit, leaving small counts
 * unchanged.
 */
package app.media;

import android.text.TextUtils;

/**
 * 不同量级的数字转单位
 *
 */
public class CountFormatter {
    public static String formatCount(int count, int base, String unit) {
        StringBuilder stringBuilder = new StringBuilder();
        // Counts below base, including negatives, are printed as plain integers. A base of zero or
        // less also prints the raw count.
        if (count < base) {
            stringBuilder.append(count);
        } else if (base > 0) {
            switch (base) {
                case 1000:
                    unit = TextUtils.isEmpty(unit) ? "k" : unit;
                    break;
                case 10000:
                    unit = TextUtils.isEmpty(unit) ? "w" : unit;
                    break;
                default:
                    unit = unit == null ? "" : unit;
                    break;
            }
            float res = (float) count / (float) base;
            // The format pads to width 4 with one decimal place. For example, 12345 with base
            // 10000 gives 1.2345 and prints " 1.2w". The decimal separator follows the default
            // locale.
            stringBuilder.append(String.format("%4.1f" + unit, res));
        } else {
            stringBuilder.append(count);
        }
        return stringBuilder.toString();
    }

    public static String formatCount(int count) {
        return formatCount(count, 10000, "w");
    }
}
