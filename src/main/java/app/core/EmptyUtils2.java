/*
 * Null-tolerant emptiness and equality checks for strings, maps and lists, which the other helpers
 * in this package call instead of writing their own null tests. Each method reads the static
 * $ipChange field; when it is non-null the arguments go to its ipc$dispatch and that result is
 * returned, otherwise the local check runs.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class EmptyUtils2 {
    /**
     * When set, every method in this class defers to it; being volatile, an assignment made on
     * another thread is seen by the next call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * True for null and for "" only; a string of spaces counts as non-empty.
     */
    public static boolean isEmptyString(final String key) {
        boolean b = false;
        // Read once into a local so the null test and the dispatch use the same value even if
        // another thread reassigns the field meanwhile.
        final IpChange $ipChange = EmptyUtils2.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] { key });
        }
        else if (key == null || key.isEmpty()) {
            b = true;
        }
        return b;
    }

    public static boolean isEmptyMap(final Map map) {
        boolean b = false;
        final IpChange $ipChange = EmptyUtils2.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[] { map });
        }
        else if (map == null || map.isEmpty()) {
            b = true;
        }
        return b;
    }

    public static boolean isEmptyList(final List list) {
        boolean b = false;
        final IpChange $ipChange = EmptyUtils2.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[] { list });
        }
        else if (list == null || list.isEmpty()) {
            b = true;
        }
        return b;
    }

    /**
     * Null-safe equality: two nulls are equal, one null against a string is not, otherwise
     * String.equals decides, so (null,null) is true, (null,"a") false and ("a","a") true.
     */
    public static boolean isSameString(final String key, final String key2) {
        boolean b = true;
        final IpChange $ipChange = EmptyUtils2.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { key, key2 });
        }
        else if (key != null || key2 != null) {
            if (key == null || !key.equals(key2)) {
                b = false;
            }
        }
        return b;
    }
}
