/*
 * Emptiness and equality checks for strings, maps and lists that accept null and count it as
 * empty.
 */
package app.media;

import java.util.List;
import java.util.Map;

public class EmptyChecks {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Two nulls are equal, and a null on only one side gives false; for example, ("a", null) is
     * false.
     */
    public static boolean isEqual(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 == null) {
            return false;
        }
        return s1.equals(s2);
    }
}
