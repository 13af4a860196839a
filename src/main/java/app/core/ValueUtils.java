/*
 * Static helpers that turn loosely typed values, including fastjson arrays and objects, into
 * booleans and ints, and compare numbers by value.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ValueUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Falsy values are null, Boolean false, strings that isTruthyText rejects, an empty JSONArray
     * or JSONObject, and numbers whose intValue is 0. Every other object, of any type, is truthy.
     */
    public static boolean isTruthy(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{value})).booleanValue();
        } else if (value == null) {
            return false;
        } else {
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            if (value instanceof String) {
                return isTruthyText((String) value);
            }
            if (value instanceof JSONArray) {
                if (((JSONArray) value).size() <= 0) {
                    return false;
                }
            } else if ((value instanceof JSONObject) && ((JSONObject) value).size() <= 0) {
                return false;
            } else {
                // intValue truncates and wraps. So 0.5 is falsy, 1.5 is truthy, and the Long
                // 4294967296 gives intValue 0 and is falsy.
                if ((value instanceof Number) && ((Number) value).intValue() == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    private static boolean isTruthyText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{text})).booleanValue();
        } else if (text == null || text.equals("false") || text.equalsIgnoreCase("0") || text.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public static int parseIntOrZero(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{text})).intValue();
        }
        try {
            // No trimming, decimals or range widening is applied. "42" gives 42, but " 42", "4.2"
            // and "3000000000" give 0. A null string gives 0 too, since parseInt throws
            // NumberFormatException for it.
            return Integer.parseInt(text);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public static boolean numbersEqual(Number first, Number second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Number;Ljava/lang/Number;)Z", new Object[]{first, second})).booleanValue();
        }
        // Compares as doubles, so Integer 1 equals Double 1.0. NaN never equals itself, longs
        // above 2^53 such as 9007199254740993 can equal a neighbour, and a null argument throws
        // NullPointerException.
        if (first.doubleValue() == second.doubleValue()) {
            return true;
        }
        return false;
    }
}
