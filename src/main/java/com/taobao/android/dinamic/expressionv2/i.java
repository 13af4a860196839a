package com.taobao.android.dinamic.expressionv2;

/**
 * The expression functions' value conversions (short name as the code gives it): a text's truth
 * and an argument's whole number.
 */
public class i {

    /** False for null, empty, "false" and "0"; any other text is true. */
    public static boolean a(String text) {
        return text != null && !text.isEmpty() && !"false".equals(text) && !"0".equals(text);
    }

    /** A number's int value, or the text's whole number; 0 when it has none. */
    public static int a(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
