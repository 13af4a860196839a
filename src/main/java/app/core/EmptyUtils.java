/*
 * Null-tolerant checks for emptiness of strings, maps and lists, and for string equality. Each
 * method first hands its arguments to the shared hook when that hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class EmptyUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] {s})).booleanValue();
        }
        // Null counts as empty, so callers can test a possibly absent value with one call.
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[] {map})).booleanValue();
        }
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[] {list})).booleanValue();
        }
        return list == null || list.isEmpty();
    }

    public static boolean isEqual(String left, String right) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] {left, right}))
                .booleanValue();
        }
        // Two nulls compare equal, but a single null on either side gives false. For example,
        // isEqual(null, "a") and isEqual("a", null) both return false, and isEqual(null, null)
        // returns true.
        if (left == null && right == null) {
            return true;
        }
        return left != null && left.equals(right);
    }
}
