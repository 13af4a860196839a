/*
 * Null-or-empty tests for strings, maps and lists. Each returns true when its argument is null or
 * holds nothing. When $ipChange is set, the answer comes from its ipc$dispatch instead of the
 * local check.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class EmptyChecks {

    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(String val) {
        IpChange ipChange = $ipChange;
        // Only length zero counts as empty, so a whitespace string such as " " returns false.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{val})).booleanValue() : val == null || val.length() == 0;
    }

    public static boolean isEmpty(Map map) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{map})).booleanValue() : map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{list})).booleanValue() : list == null || list.isEmpty();
    }
}
