/*
 * Small SKU helpers: trimming trailing zeros from a price string, parsing an int with 0 as
 * fallback, joining map entries into one comma-separated string, and choosing the brand color
 * resource for the configured style.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.homeai.R;

import java.util.Map;
import java.util.Set;

public class SkuUtils2 {

    /**
     * Works on the text only: keeps the integer part, drops trailing zeros of the fraction and
     * drops the point when no digits remain, e.g. "12.50" gives "12.5", "12.00" gives "12" and
     * "3." gives "3"; text without a point comes back unchanged.
     */
    public static String trimTrailingZeros(String priceText) {
        if (!TextUtils.isEmpty(priceText) && priceText.indexOf(".") >= 0) {
            StringBuilder trimmedSB = new StringBuilder();

            int pointIndex = priceText.indexOf(".");
            String intStr = priceText.substring(0, pointIndex);
            trimmedSB.append(intStr);

            String decStr = priceText.substring(pointIndex + 1, priceText.length());
            int decLength = decStr.length();
            int validEndIndex;

            // Stops at the last non-zero digit; if every digit is zero the index ends at -1 and
            // the substring below is empty.
            for (validEndIndex = decLength - 1; validEndIndex >= 0; validEndIndex--) {
                if (decStr.charAt(validEndIndex) != '0') {
                    break;
                }
            }

            decStr = decStr.substring(0, validEndIndex + 1);

            if (!TextUtils.isEmpty(decStr.trim())) {
                trimmedSB.append(".").append(decStr);
            }

            priceText = trimmedSB.toString();
        }

        return priceText;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text, which a caller cannot tell
     * apart from a real 0.
     */
    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text);

        } catch (Exception e) {
            // Ignore
            return 0;
        }
    }

    /**
     * Joins entries in the map's iteration order, e.g. {a=1, b=2} gives "a=1,b=2", and returns it
     * as the only element of an array; an empty map gives [""] and a null map gives null.
     */
    public static String[] joinParams(Map<String, String> params) {
        if (params == null) {
            return null;
        }

        String[] keyValuePairs = {""};
        Set<Map.Entry<String, String>> entries = params.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            // The last entry, found by counting, gets no trailing comma.
            if (i == entries.size() - 1) {
                keyValuePairs[0] += entry.getKey() + "=" + entry.getValue();
            } else {
                keyValuePairs[0] += entry.getKey() + "=" + entry.getValue() + ",";
            }
            i++;
        }
        return keyValuePairs;
    }

    /**
     * Style types 3 and 1 choose their own color resources; a null style or any other type uses
     * the default basic color. The context must be non-null.
     */
    public static int getBrandColor(Context context) {
        // 品牌色
        int color;
        SkuStyle style = SkuConfig.getStyle();

        if (style == null) {
            color = context.getResources().getColor(R.color.taosku_taobao_basic_color);
            return color;
        }

        switch (style.type) {
            case 3:
                color = context.getResources().getColor(R.color.taosku_jhs_basic_color);
                break;
            case 1:
                color = context.getResources().getColor(R.color.taosku_tmall_basic_color);
                break;
            default:
                color = context.getResources().getColor(R.color.taosku_taobao_basic_color);
                break;
        }

        return color;
    }

}
