/*
 * Converts between string maps, lists and joined strings. Null inputs and null separators or
 * quoters are read as empty rather than causing failures. The two-argument join delegates to the
 * three-argument form with an empty quoter.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringListUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Map 转化为 list
     *
     * 格式为: key + separator + value
     *
     * @param source 被转换的 Map
     * @param separator 分割符
     * @return 转换后的列表
     */
    public static List<String> toPairList(Map<String, String> source, String separator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>)ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)Ljava/util/List;",
                new Object[] {source, separator});
        }
        List<String> list = new ArrayList<String>();
        // A null separator is read as empty, so the key and value are simply concatenated.
        if (separator == null) {
            separator = "";
        }
        if (source != null && !source.isEmpty()) {
            Set<Map.Entry<String, String>> entries = source.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Output order follows the map's entry iteration order. A null key or value
                // appears as the text "null" through string concatenation. For example, {"a": "1"}
                // with ":" gives ["a:1"].
                list.add(entry.getKey() + separator + entry.getValue());
            }
        }
        return list;
    }

    public static String join(List<String> source, String separetor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {source, separetor});
        }
        return join(source, separetor, "");
    }

    public static String join(List<String> source, String separator, String quoter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch(
                "a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {source, separator, quoter});
        }
        if (source == null || source.isEmpty()) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        if (quoter == null) {
            quoter = "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : source) {
            // Null and empty elements are skipped entirely, so they leave no doubled separators
            // behind.
            if (!TextUtils.isEmpty(s)) {
                sb.append(separator).append(quoter).append(s).append(quoter);
            }
        }
        String res;
        // Each kept element was appended with a leading separator, so that first separator is cut
        // off here. For example, ["a", "", "b"] with "," and "'" builds ",'a','b'" and returns
        // "'a','b'". If nothing was kept, the builder is empty and the result is "".
        if (sb.length() > separator.length()) {
            res = sb.substring(separator.length());
        } else {
            res = "";
        }
        return res;
    }

    /**
     * 获取 Values 列表.
     *
     * @param source 原始数据
     * @return values 列表
     */
    public static List<String> valueList(Map<String, String> source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>)ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/List;", new Object[] {source});
        }
        // Returns a new list copied from the map's values, so changing the list does not touch the
        // map. A null or empty map gives an empty list.
        return EmptyUtils.isEmpty(source) ? new ArrayList<String>() : new ArrayList<String>(source.values());
    }
}
