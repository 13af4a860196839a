/*
 * Turns a width and height into a ratio string clamped to a range, by default 0.75 to 16/9. The
 * ratio is rounded half-up to two decimals, and non-positive sizes give "1.00".
 */
package app.media;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AspectRatioUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat("#.###");
    public static String formatRatio(int width, int height){
        return formatRatio(width,height,0.75,16.0/9.0);
    }

    /**
     * For 1080x1920 the ratio 0.5625 is at or below 0.75, so the result is "0.75". For 1000x1000
     * it is 1.0, and the float prints as "1.0", not "1.00".
     */
    public static String formatRatio(int width, int height,double minRatio,double maxRatio) {
        if (height <= 0 || width <= 0) {
            return "1.00";
        }

        double ratio = width/(double)height;
        try {
            if (ratio <= minRatio) {
                return String.valueOf(roundToFloat(minRatio));
            } else if (ratio > minRatio && ratio < maxRatio) {
                double finalRatio = ratio;
                return String.valueOf(roundToFloat(finalRatio));
            } else {
                return String.valueOf(roundToFloat(maxRatio));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "1.00";
    }

    private static float roundToFloat(double f) {
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
