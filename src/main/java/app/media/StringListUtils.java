/*
 * Builds and joins string lists: map entries become key-delimiter-value strings, and lists are
 * joined with an optional wrapper around each item.
 */
package app.media;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StringListUtils {
    public static List<String> toPairList(Map<String, String> map, String delimiter) {
        List<String> list = new ArrayList<>();
        // A null delimiter is treated as empty, so the entry ("a", "1") becomes "a1".
        delimiter = delimiter == null ? "" : delimiter;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getKey() + delimiter + entry.getValue());
            }
        }
        return list;
    }

    public static String join(List<String> list, String delimiter) {
        return joinWrapped(list, delimiter, "");
    }

    /**
     * Each non-empty item is appended as delimiter, wrapper, item, wrapper, and the leading
     * delimiter is then cut off. Example: ["a", "", "b"] with "," and "'" builds ",'a','b'" and
     * returns "'a','b'". A list that holds only empty items returns "".
     */
    public static String joinWrapped(List<String> list, String delimiter, String wrapper) {
        if (list != null && !list.isEmpty()) {
            delimiter = delimiter == null ? "" : delimiter;
            wrapper = wrapper == null ? "" : wrapper;
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    builder.append(delimiter).append(wrapper).append(s).append(wrapper);
                }
            }

            if (builder.length() > delimiter.length()) {
                return builder.substring(delimiter.length());
            }
        }
        return "";
    }

    public static List<String> valuesOf(Map<String, String> map) {
        if (!EmptyChecks.isEmpty(map)) {
            return new ArrayList<>(map.values());
        }
        return new ArrayList<>();
    }
}
