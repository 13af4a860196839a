/*
 * String-joining helpers over maps and lists that treat a null separator or wrapper as empty.
 * joinStrings delegates to joinWrapped with an empty wrapper, and valuesToList relies on
 * EmptyUtils2 for its null-or-empty test. On the local path every method returns a new list or
 * string, never null. As in the rest of the package, a non-null static $ipChange takes over each
 * call through ipc$dispatch.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JoinUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Builds one entry per map entry as key + separator + value, in the map's iteration order. A null
     * separator joins with nothing, so {"a"->"1"} with "=" gives ["a=1"] and with null gives ["a1"]. A
     * null or empty map yields an empty list, not null.
     */
    public static List<String> joinKeyValues(final Map<String, String> map, final String separator) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        List<String> list;
        if ($ipChange != null) {
            list = (List<String>)$ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)Ljava/util/List;", new Object[] { map, separator });
        }
        else {
            list = new ArrayList<String>();
            String safeSeparator = separator;
            if (separator == null) {
                safeSeparator = "";
            }
            if (map != null && !map.isEmpty()) {
                for (final Map.Entry<String, String> entry : map.entrySet()) {
                    list.add(entry.getKey() + safeSeparator + entry.getValue());
                }
            }
        }
        return list;
    }

    /**
     * Same as joinWrapped with no wrapper, so ["a","","b"] with "," gives "a,b"; null or empty
     * elements are dropped rather than joined as blanks.
     */
    public static String joinStrings(final List<String> list, final String separator) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        String result;
        if ($ipChange != null) {
            result = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[] { list, separator });
        }
        else {
            result = joinWrapped(list, separator, "");
        }
        return result;
    }

    /**
     * Each non-empty element is written as separator + wrapper + element + wrapper, then the one
     * leading separator is cut off: for ["a","","b"], "," and "'" the builder holds ",'a','b'" and
     * the result is "'a','b'".
     */
    public static String joinWrapped(final List<String> list, final String separator, final String wrapper) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        String result;
        if ($ipChange != null) {
            result = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { list, separator, wrapper });
        }
        else if (list == null || list.isEmpty()) {
            result = "";
        }
        else {
            String safeSeparator = separator;
            if (separator == null) {
                safeSeparator = "";
            }
            String safeWrapper = wrapper;
            if (wrapper == null) {
                safeWrapper = "";
            }
            final StringBuilder sb = new StringBuilder();
            // TextUtils.isEmpty skips both null and "" elements, so they leave no empty slot
            // between separators.
            for (final String element : list) {
                if (!TextUtils.isEmpty((CharSequence)element)) {
                    sb.append(safeSeparator).append(safeWrapper).append(element).append(safeWrapper);
                }
            }
            // drop the leading separator
            int length;
            // If every element was skipped the builder is empty and the substring starts at 0,
            // giving ""; otherwise it holds a separator plus at least one non-empty element, so
            // its length always exceeds the separator's.
            if (sb.length() > safeSeparator.length()) {
                length = safeSeparator.length();
            }
            else {
                length = 0;
            }
            result = sb.substring(length);
        }
        return result;
    }

    /**
     * Copies the values into a new ArrayList in the map's iteration order, so changing the result
     * does not change the map; a null or empty map gives an empty list.
     */
    public static List<String> valuesToList(final Map<String, String> map) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        List<String> list;
        if ($ipChange != null) {
            list = (List<String>)$ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/List;", new Object[] { map });
        }
        else if (!EmptyUtils2.isEmptyMap((Map)map)) {
            list = new ArrayList<String>(map.values());
        }
        else {
            list = new ArrayList<String>();
        }
        return list;
    }
}
