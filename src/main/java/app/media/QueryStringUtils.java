/*
 * Flattens a string map into one comma-separated key=value string, wrapped in a one-element array.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.Set;

public class QueryStringUtils {
    public static transient volatile IpChange $ipChange;

    public static String[] toKeyValueArray(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String[]) ipChange.ipc$dispatch("a.(Ljava/util/Map;)[Ljava/lang/String;", new Object[]{map});
        } else if (map == null) {
            return null;
        } else {
            String[] result = {""};
            Set<Map.Entry<String, String>> entries = map.entrySet();
            int i = 0;
            for (Map.Entry<String, String> entry : entries) {
                // The comma is left off only for the last entry. For entries a=1 then b=2 the
                // result is "a=1,b=2", in the map's iteration order. An empty map leaves {""}.
                if (i == entries.size() - 1) {
                    result[0] = result[0] + entry.getKey() + "=" + entry.getValue();
                } else {
                    result[0] = result[0] + entry.getKey() + "=" + entry.getValue() + ",";
                }
                i++;
            }
            return result;
        }
    }
}
