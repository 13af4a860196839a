// Stand-in for fastjson's com.alibaba.fastjson.util.TypeUtils: the lenient casts that JSONObject and JSONArray read values with.
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class TypeUtils {

    private static String numberText(Object value) {
        if (!(value instanceof String)) {
            return null;
        }
        String text = ((String) value).trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return null;
        }
        return text.indexOf(',') >= 0 ? text.replace(",", "") : text;
    }

    private static BigDecimal decimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = numberText(value);
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + value);
        }
    }

    public static String castToString(Object value) {
        return value == null ? null : value.toString();
    }

    public static Integer castToInt(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        BigDecimal d = decimal(value);
        return d == null ? null : d.intValue();
    }

    public static Long castToLong(Object value) {
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        BigDecimal d = decimal(value);
        return d == null ? null : d.longValue();
    }

    public static Short castToShort(Object value) {
        BigDecimal d = value == null ? null : decimal(value);
        return d == null ? null : d.shortValue();
    }

    public static Float castToFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        BigDecimal d = value == null ? null : decimal(value);
        return d == null ? null : d.floatValue();
    }

    public static Double castToDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        BigDecimal d = value == null ? null : decimal(value);
        return d == null ? null : d.doubleValue();
    }

    public static BigDecimal castToBigDecimal(Object value) {
        return value == null ? null : decimal(value);
    }

    public static BigInteger castToBigInteger(Object value) {
        BigDecimal d = value == null ? null : decimal(value);
        return d == null ? null : d.toBigInteger();
    }

    public static Boolean castToBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
                return null;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text) || "T".equals(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text) || "F".equals(text)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("can not cast to boolean, value : " + value);
    }

    public static Date castToDate(Object value) {
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        Long millis = castToLong(value);
        return millis == null ? null : new Date(millis);
    }

    public static <T> T castToJavaBean(Object value, Class<T> clazz) {
        return cast(value, clazz);
    }

    /** Casts a parsed value (JSONObject, JSONArray, String, Number, Boolean) to the given type. */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isInstance(value) && !clazz.isPrimitive()) {
                return (T) value;
            }
            if (clazz == String.class) {
                return (T) castToString(value);
            }
            if (clazz == Integer.class || clazz == int.class) {
                return (T) castToInt(value);
            }
            if (clazz == Long.class || clazz == long.class) {
                return (T) castToLong(value);
            }
            if (clazz == Boolean.class || clazz == boolean.class) {
                return (T) castToBoolean(value);
            }
            if (clazz == Double.class || clazz == double.class) {
                return (T) castToDouble(value);
            }
            if (clazz == Float.class || clazz == float.class) {
                return (T) castToFloat(value);
            }
            if (clazz == Short.class || clazz == short.class) {
                return (T) castToShort(value);
            }
            if (clazz == BigDecimal.class) {
                return (T) castToBigDecimal(value);
            }
            if (clazz == BigInteger.class) {
                return (T) castToBigInteger(value);
            }
            if (clazz == Date.class) {
                return (T) castToDate(value);
            }
        }
        if (value instanceof String && !(type == Object.class)) {
            String text = (String) value;
            if (text.isEmpty()) {
                return null;
            }
            if (text.startsWith("{") || text.startsWith("[")) {
                return JSON.parseObject(text, type);
            }
        }
        return JSON.convert(value, type);
    }
}
