package com.taobao.weex.utils;

/** Reads a Weex attribute or option value as a typed value. */
public class WXUtils {

    /** A Boolean as it is, "true"/"false" in any case as parsed; anything else, or null, gives the default. */
    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        return defaultValue;
    }
}
