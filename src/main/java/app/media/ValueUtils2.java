package app.media;

import android.annotation.SuppressLint;

/**
 * 类型辅助转换类
 */
public class ValueUtils2 {
    static public String toSafeString(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    /**
     * Only Boolean and String values are converted. A number 1 gives false, while the string "1"
     * gives true.
     */
    static public boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            return parseBoolean((String) value);
        }
        return false;
    }

    /**
     * String转布尔值(true和1作为真,其他字符串都为false)
     */
    @SuppressLint("DefaultLocale")
    public static boolean parseBoolean(String value) {
        // value must not be null. Any case of "true" counts as true, but "1" must match exactly.
        return "true".equals(value.toLowerCase()) || "1".equals(value);
    }
}
