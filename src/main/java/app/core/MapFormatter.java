/*
 * Joins a string map into a single text of key=value pairs separated by commas. The text is
 * returned as the only element of a one-element array, and a null map gives null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MapFormatter {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    public static String[] formatAsPairs(Map<String, String> map) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String[]) ipChange.ipc$dispatch("a.(Ljava/util/Map;)[Ljava/lang/String;", new Object[]{map});

        if (map == null)  return null;

        int i = 0;
        String[] result = new String[1];
        // The text starts empty, so an empty map yields an array holding an empty string. For
        // example, {a=1, b=2} gives {"a=1,b=2"}, in the map's iteration order.
        result[0] = "";
        Iterator iterator = map.entrySet().iterator();

        while (true) {
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // Only the entry at the last index gets no trailing comma.
                if (i == map.entrySet().size() - 1) {
                    result[0] += (String) entry.getKey() + "=" + (String) entry.getValue();
                } else {
                    result[0] += (String) entry.getKey() + "=" + (String) entry.getValue() + ",";
                }

                ++i;
            }

            return result;
        }
    }
}
