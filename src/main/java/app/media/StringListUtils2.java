/*
 * Converts between string maps and lists, and joins lists into one string. join delegates to
 * joinWithWrap with an empty wrapper, which drops null and empty items; toEntryList turns each map
 * entry into key, operator and value concatenated, and getValues copies map values into a new
 * list.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StringListUtils2 {
    public static transient volatile IpChange $ipChange;

    public StringListUtils2() {
    }

    /**
     * Returns a new list. A null operator glues key and value together directly, entry order
     * follows the map's iteration order, and null keys or values appear as "null".
     */
    public static List<String> toEntryList(Map<String, String> map, String operator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)Ljava/util/List;", new Object[]{map, operator});
        }
        ArrayList result = new ArrayList();
        if (operator == null) {
            operator = "";
        }
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                result.add(entry.getKey() + operator + entry.getValue());
            }
        }
        return result;
    }

    public static String join(List<String> list, String delimiter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[]{list, delimiter});
        }
        return joinWithWrap(list, delimiter, "");
    }

    /**
     * Each non-empty item is appended as separator, wrapper, item, wrapper, and the first
     * separator is then cut off: (["a", "", "b"], ",", "'") builds ",'a','b'" and returns
     * "'a','b'". If every item is empty, the builder stays empty and "" is returned.
     */
    public static String joinWithWrap(List<String> list, String delimiter, String wrapperStr) {
        IpChange ipChange = $ipChange;
        String separator;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{list, delimiter, wrapperStr});
        } else if (list == null || list.isEmpty()) {
            return "";
        } else {
            if (delimiter == null) {
                separator = "";
            } else {
                separator = delimiter;
            }
            if (wrapperStr == null) {
                wrapperStr = "";
            }
            StringBuilder sb = new StringBuilder();
            for (String value : list) {
                if (!TextUtils.isEmpty(value)) {
                    sb.append(separator).append(wrapperStr).append(value).append(wrapperStr);
                }
            }
            if (sb.length() > separator.length()) {
                return sb.substring(separator.length());
            }
            return "";
        }
    }

    /**
     * Returns a new ArrayList, empty for a null or empty map, so callers can modify it without
     * changing the map.
     */
    public static List<String> getValues(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/List;", new Object[]{map});
        }
        return !EmptyUtils.isEmptyMap(map) ? new ArrayList(map.values()) : new ArrayList();
    }
}
