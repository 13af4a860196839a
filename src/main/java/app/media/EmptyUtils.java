/*
 * Null-safe emptiness and equality checks for strings, maps and lists, each treating null like an
 * empty value; every method first hands its call to ipc$dispatch when $ipChange holds an IpChange.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class EmptyUtils {
    /**
     * When this holds an IpChange, each static method here returns the result of ipc$dispatch,
     * called with its signature string and arguments, instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{arg})).booleanValue();
        }
        return arg == null || arg.isEmpty();
    }

    public static boolean isEmptyMap(Map arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{arg})).booleanValue();
        }
        return arg == null || arg.isEmpty();
    }

    public static boolean isEmptyList(List arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{arg})).booleanValue();
        }
        return arg == null || arg.isEmpty();
    }

    /**
     * Two nulls are equal but one null is not, so isEqual(null, "") is false, unlike isEmpty,
     * which treats null and "" alike.
     */
    public static boolean isEqual(String arg1, String arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{arg1, arg2})).booleanValue();
        }
        if (arg1 == null && arg2 == null) {
            return true;
        }
        return arg1 != null && arg1.equals(arg2);
    }
}
