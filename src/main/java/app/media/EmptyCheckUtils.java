/*
 * Null-or-empty checks for strings, maps and lists, each returning true for null as well as for a
 * value of size zero. When the static $ipChange hook is set, each check hands its argument to
 * ipc$dispatch and returns that result instead of testing the value itself.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class EmptyCheckUtils {
    public static transient volatile IpChange $ipChange;

    public EmptyCheckUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return $ipChange != null && $ipChange instanceof IpChange ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{value}) : value == null || value.length() == 0;
    }

    public static boolean isEmptyMap(Map map) {
        return $ipChange != null && $ipChange instanceof IpChange ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{map}) : map == null || map.isEmpty();
    }

    public static boolean isEmptyList(List list) {
        return $ipChange != null && $ipChange instanceof IpChange ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{list}) : list == null || list.isEmpty();
    }
}
