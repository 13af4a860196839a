package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * As elsewhere, a non-null $ipChange replaces each method body with the ipc$dispatch result.
 */
public class JoinUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Builds one entry per map entry as key + str + value, in the map's iteration order. A null
     * str joins with nothing, so {"a"->"1"} with "=" gives ["a=1"] and with null gives ["a1"]. A
     * null or empty map yields an empty list, not null.
     */
    public static List<String> joinKeyValues(final Map<String, String> map, final String str) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        List<String> list;
        if ($ipChange != null) {
            list = (List<String>)$ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)Ljava/util/List;", new Object[] { map, str });
        }
        else {
            list = new ArrayList<String>();
            String str2 = str;
            if (str == null) {
                str2 = "";
            }
            if (map != null && !map.isEmpty()) {
                for (final Map.Entry<String, String> entry : map.entrySet()) {
                    list.add(entry.getKey() + str2 + entry.getValue());
                }
            }
        }
        return list;
    }

    public static String joinStrings(final List<String> list, final String s) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[] { list, s });
        }
        else {
            s2 = joinWrapped(list, s, "");
        }
        return s2;
    }

    /**
     * Each non-empty element becomes separator + wrapper + element + wrapper. Null and empty
     * elements are skipped, so they add no doubled separators: ["a","","b"] with "," and "'" gives
     * "'a','b'".
     */
    public static String joinWrapped(final List<String> list, final String s, final String s2) {
        final IpChange $ipChange = JoinUtils.$ipChange;
        String s3;
        if ($ipChange != null) {
            s3 = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { list, s, s2 });
        }
        else if (list == null || list.isEmpty()) {
            s3 = "";
        }
        else {
            String s4 = s;
            if (s == null) {
                s4 = "";
            }
            String s5 = s2;
            if (s2 == null) {
                s5 = "";
            }
            final StringBuilder sb = new StringBuilder();
            for (final String str : list) {
                if (!TextUtils.isEmpty((CharSequence)str)) {
                    sb.append(s4).append(s5).append(str).append(s5);
                }
            }
            // drop the leading separator
            int length;
            // Every appended piece holds a non-empty element, so only an empty builder can be this
            // short. Offset 0 keeps substring in range when nothing was appended.
            if (sb.length() > s4.length()) {
                length = s4.length();
            }
            else {
                length = 0;
            }
            s3 = sb.substring(length);
        }
        return s3;
    }

    /**
     * Returns a new list, so changes to it never reach the map. A null or empty map gives an empty
     * list.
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
