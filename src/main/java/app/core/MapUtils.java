package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;

public class MapUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * A null map, a missing key and a null value all give null. Any other value goes through
     * toString.
     */
    public static String getString(Map map, Object obj) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (String) ipChange2.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/String;", new Object[]{map, obj});
        }
        if (map != null) {
            Object obj2 = map.get(obj);
            if (obj2 != null) {
                return obj2.toString();
            }
            return null;
        }
        return null;
    }

    public static Number getNumber(Map map, Object obj) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (Number) ipChange2.ipc$dispatch("b.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/Number;", new Object[]{map, obj});
        }
        if (map != null) {
            Object obj2 = map.get(obj);
            if (obj2 != null) {
                if (obj2 instanceof Number) {
                    return (Number) obj2;
                }
                // Parses with the default locale, so "1,234" is 1234 in a US locale. Parsing stops
                // at the first bad character, so "12abc" gives 12. The result is a Long or a
                // Double.
                if (obj2 instanceof String) {
                    try {
                        return NumberFormat.getInstance().parse((String) obj2);
                    } catch (ParseException e) {
                        logException(e);
                        return null;
                    }
                }
                // Values that are neither a Number nor a String give null.
                return null;
            }
            return null;
        }
        return null;
    }

    public static Integer getInteger(Map map, Object obj) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (Integer) ipChange2.ipc$dispatch("c.(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/Integer;", new Object[]{map, obj});
        }
        Number number = getNumber(map, obj);
        if (number == null) {
            return null;
        }
        // intValue truncates, so 3.9 gives 3. A Long outside the int range wraps.
        return number instanceof Integer ? (Integer) number : new Integer(number.intValue());
    }

    public static Map getMap(Map map, Object obj) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (Map) ipChange2.ipc$dispatch("d.(Ljava/util/Map;Ljava/lang/Object;)Ljava/util/Map;", new Object[]{map, obj});
        }
        if (map != null) {
            Object obj2 = map.get(obj);
            if (obj2 != null && (obj2 instanceof Map)) {
                return (Map) obj2;
            }
            return null;
        }
        return null;
    }

    /**
     * The default applies only when the lookup yields null, never for an empty string.
     */
    public static String getString(Map map, Object obj, String str) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (String) ipChange2.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{map, obj, str});
        }
        String string = getString(map, obj);
        return string != null ? string : str;
    }

    public static Integer getInteger(Map map, Object obj, Integer num) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (Integer) ipChange2.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/Integer;)Ljava/lang/Integer;", new Object[]{map, obj, num});
        }
        Integer integer = getInteger(map, obj);
        return integer != null ? integer : num;
    }

    public static Map getMap(Map map, Object obj, Map map2) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (Map) ipChange2.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/util/Map;)Ljava/util/Map;", new Object[]{map, obj, map2});
        }
        Map map3 = getMap(map, obj);
        return map3 != null ? map3 : map2;
    }

    public static void logException(Exception exc) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Ljava/lang/Exception;)V", new Object[]{exc});
        } else {
            // Writes to standard output only; nothing is rethrown.
            System.out.println("INFO: Exception: " + exc);
        }
    }

    /** Puts the value under the key when the map, the key and the value are all there; a null is left out. */
    public static void putValue(Map map, Object key, Object value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }
}
