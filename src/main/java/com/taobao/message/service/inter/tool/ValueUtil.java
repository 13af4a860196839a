/*
 * Typed getters that read a value from a Map<T, ?> by key and convert it to int, double, long,
 * boolean, String or Map. They return a caller-supplied default (or 0, false, null in the
 * two-argument overloads, which just delegate) when the map is null, the key is absent, the value
 * has an unhandled type or conversion fails. putValue is the matching null-safe write. As
 * elsewhere in this package, a non-null $ipChange takes over every call through ipc$dispatch.
 */
package com.taobao.message.service.inter.tool;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ValueUtil {

    public static transient volatile IpChange $ipChange;

    public static <T> int getInteger(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInteger.(Ljava/util/Map;Ljava/lang/Object;)I", new Object[]{map, key})).intValue();
        }
        // Defaults to 0, so a missing key and a stored 0 look the same to the caller.
        return getInteger(map, key, 0);
    }

    public static <T> int getInteger(Map<T, ?> map, T key, int defVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInteger.(Ljava/util/Map;Ljava/lang/Object;I)I", new Object[]{map, key, new Integer(defVal)})).intValue();
        }
        // The result starts as the default and is replaced only for String (parsed) or Integer,
        // Long and Short (converted to int); a Double or Float value keeps defVal.
        int result = defVal;
        if (map != null) {
            try {
                // The try also covers map.get, so an exception thrown by the map itself yields
                // defVal.
                Object value = map.get(key);
                if (value != null) {
                    if ((value instanceof String)) {
                        // Integer.valueOf accepts only a plain integer, e.g. "42" gives 42, but
                        // "42.0" or " 42" throws NumberFormatException, which the catch turns into
                        // defVal.
                        result = Integer.valueOf((String)value);
                    } else if ((value instanceof Integer)) {
                        result = ((Integer) value).intValue();
                    } else if ((value instanceof Long)) {
                        // Long.intValue keeps only the low 32 bits, so 4294967297L becomes 1
                        // rather than the default.
                        result = ((Long) value).intValue();
                    } else if ((value instanceof Short)) {
                        result = ((Short) value).intValue();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static <T> double getDouble(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDouble.(Ljava/util/Map;Ljava/lang/Object;)D", new Object[]{map, key})).doubleValue();
        }
        // Passes the int 0, which the three-argument form widens to 0.0.
        return getDouble(map, key, 0);
    }

    /**
     * defVal is an int, widened to double as the starting result; e.g. defVal 3 yields 3.0 when
     * the key is missing.
     */
    public static <T> double getDouble(Map<T, ?> map, T key, int defVal) {
        double result = defVal;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDouble.(Ljava/util/Map;Ljava/lang/Object;I)D", new Object[]{map, key, new Integer(defVal)})).doubleValue();
        }
        if (map != null) {
            try {
                Object value = map.get(key);
                // Only String, Integer, Long and Short are converted; a stored Double or Float is
                // not among them and leaves defVal.
                if (value != null) {
                    if ((value instanceof String)) {
                        // Double.valueOf accepts forms such as "1.5", "1e3" or "NaN"; unparseable
                        // text is caught below and leaves defVal.
                        result = Double.valueOf((String)value);
                    } else if ((value instanceof Integer)) {
                        result = ((Integer) value).intValue();
                    } else if ((value instanceof Long)) {
                        // A long converts to double exactly only up to 2^53 in magnitude; larger
                        // values are rounded.
                        result = ((Long) value).longValue();
                    } else if ((value instanceof Short)) {
                        result = ((Short) value).shortValue();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static <T> long getLong(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLong.(Ljava/util/Map;Ljava/lang/Object;)J", new Object[]{map, key})).longValue();
        }
        return getLong(map, key, 0);
    }

    /**
     * Unlike the int and double readers, only string parsing sits in a try, so an exception from
     * map.get itself reaches the caller.
     */
    public static <T> long getLong(Map<T, ?> map, T key, long defVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLong.(Ljava/util/Map;Ljava/lang/Object;J)J", new Object[]{map, key, new Long(defVal)})).longValue();
        }
        long result = defVal;
        if (map != null) {
            Object value = map.get(key);
            if (value != null) {
                if ((value instanceof String)) {
                    try {
                        // Long.valueOf accepts plain integers only: "123" gives 123, while "1.5"
                        // throws and keeps defVal.
                        result = Long.valueOf((String)value);
                    } catch (NumberFormatException ignored) {
                    }
                } else if ((value instanceof Integer)) {
                    // Integer and Short widen to long without loss; a Long is unboxed directly.
                    result = ((Integer) value).intValue();
                } else if ((value instanceof Long)) {
                    result = (Long) value;
                } else if ((value instanceof Short)) {
                    result = ((Short) value).shortValue();
                }
            }
        }
        return result;
    }

    public static <T> boolean getBoolean(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getBoolean.(Ljava/util/Map;Ljava/lang/Object;)Z", new Object[]{map, key})).booleanValue();
        }
        return getBoolean(map, key, false);
    }

    public static <T> boolean getBoolean(Map<T, ?> map, T key, boolean defVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getBoolean.(Ljava/util/Map;Ljava/lang/Object;Z)Z", new Object[]{map, key, new Boolean(defVal)})).booleanValue();
        }
        // Only Boolean and String values count; a number such as 1 keeps defVal.
        boolean result = defVal;
        if (map != null) {
            try {
                Object o = map.get(key);
                if (o != null) {
                    if (o instanceof Boolean) {
                        result = (Boolean) o;
                    } else if (o instanceof String) {
                        // Boolean.valueOf is true only for "true" in any letter case; any other
                        // text, including "1" or "yes", gives false rather than defVal.
                        result = Boolean.valueOf((String)o);
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static <T> String getString(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getString.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/String;", new Object[]{map, key});
        }
        // Defaults to null, so callers get null for a missing key.
        return getString(map, key, null);
    }

    public static <T> String getString(Map<T, ?> map, T key, String defVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getString.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{map, key, defVal});
        }
        String result = defVal;
        if (map != null) {
            try {
                Object o = map.get(key);
                // Any non-null value becomes text: a String as is, anything else through toString,
                // e.g. Integer 7 gives "7"; if toString throws, the catch leaves defVal.
                if (o != null) {
                    if ((o instanceof String)) {
                        result = (String) o;
                    } else {
                        result = o.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static <T> Map getMap(Map<T, ?> map, T key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getMap.(Ljava/util/Map;Ljava/lang/Object;)Ljava/util/Map;", new Object[]{map, key});
        }
        return getMap(map, key, null);
    }

    public static <T> Map getMap(Map<T, ?> map, T key, Map defVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getMap.(Ljava/util/Map;Ljava/lang/Object;Ljava/util/Map;)Ljava/util/Map;", new Object[]{map, key, defVal});
        }
        Map result = defVal;
        if (map != null) {
            try {
                Object o = map.get(key);
                // Only a value that is itself a Map is returned, as the same stored instance, so
                // changes to it show up in the source map's entry; a List or String under the key
                // yields defVal.
                if (o != null && (o instanceof Map)) {
                    result = (Map) o;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static <T> void putValue(Map<T, Object> map, T key, Object val) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putValue.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{map, key, val});
            return;
        }
        // A null map is ignored; a null key or value is passed on to put, and whether it is
        // accepted depends on the map implementation.
        if (map != null) {
            map.put(key, val);
        }
    }
}
