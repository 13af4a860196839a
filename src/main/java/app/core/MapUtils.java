/*
 * Typed reads from an untyped Map. Each answers null instead of throwing when the map is null, the
 * key has no non-null value, or the value cannot be read as the wanted type. The string, integer
 * and map readers each have a variant with a default, used whenever the plain reader gives null.
 * getInteger builds on getNumber, which takes Number values as they are and parses String values.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;

public class MapUtils {
    public static transient volatile IpChange $ipChange;

    public static String getString(Map map, Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/String;", new Object[]{map, key});
        }
        // A null map gives null, and an absent key is treated the same as a key mapped to null.
        if (map != null) {
            Object value = map.get(key);
            if (value != null) {
                // Any non-null value is turned into text, so an Integer 5 gives "5".
                return value.toString();
            }
            return null;
        }
        return null;
    }

    public static Number getNumber(Map map, Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Number) ipChange.ipc$dispatch("b.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/Number;", new Object[]{map, key});
        }
        if (map != null) {
            Object value = map.get(key);
            if (value != null) {
                if (value instanceof Number) {
                    return (Number) value;
                }
                if (value instanceof String) {
                    try {
                        // Uses the default locale's NumberFormat, which reads a leading number and
                        // ignores trailing text. In an English locale "12abc" gives Long 12 and
                        // "3.5" gives a Double. Text with no leading number throws ParseException.
                        return NumberFormat.getInstance().parse((String) value);
                    } catch (ParseException e) {
                        // The failure is printed and null is returned, so callers get the same
                        // result as for a missing key.
                        logException(e);
                        return null;
                    }
                }
                // Other value types, such as Boolean, give null.
                return null;
            }
            return null;
        }
        return null;
    }

    public static Integer getInteger(Map map, Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Integer) ipChange.ipc$dispatch("c.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/Integer;", new Object[]{map, key});
        }
        Number number = getNumber(map, key);
        if (number == null) {
            return null;
        }
        // Other Number types are cut down by intValue: a Double 3.9 becomes 3, and a Long outside
        // int range keeps only its low 32 bits.
        return number instanceof Integer ? (Integer) number : new Integer(number.intValue());
    }

    public static Map getMap(Map map, Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("d.(Ljava/util/Map;Ljava/lang/Object;)Ljava/util/Map;", new Object[]{map, key});
        }
        if (map != null) {
            Object value = map.get(key);
            // Only a Map value is returned; any other type gives null rather than a
            // ClassCastException.
            if (value != null && (value instanceof Map)) {
                return (Map) value;
            }
            return null;
        }
        return null;
    }

    public static String getString(Map map, Object key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{map, key, defaultValue});
        }
        String string = getString(map, key);
        // The default covers a null map, a missing key or a null value, but never an empty string.
        return string != null ? string : defaultValue;
    }

    public static Integer getInteger(Map map, Object key, Integer defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Integer) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/Integer;)Ljava/lang/Integer;", new Object[]{map, key, defaultValue});
        }
        Integer integer = getInteger(map, key);
        // The default also covers a value that is neither a Number nor parsable text.
        return integer != null ? integer : defaultValue;
    }

    public static Map getMap(Map map, Object key, Map defaultMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/util/Map;)Ljava/util/Map;", new Object[]{map, key, defaultMap});
        }
        Map found = getMap(map, key);
        // A value of another type also falls back to defaultMap.
        return found != null ? found : defaultMap;
    }

    public static void logException(Exception e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)V", new Object[]{e});
        } else {
            // Prints only the exception's toString, with no stack trace.
            System.out.println("INFO: Exception: " + e);
        }
    }

    /** Puts the value under the key when the map, the key and the value are all there; a null is left out. */
    public static void putValue(Map map, Object key, Object value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }
}
