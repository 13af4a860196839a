/*
 * Handles SKU property paths, which are propId:valueId pairs joined by ';'. normalizePropPath
 * splits a path, sorts the pairs by numeric prop id through sortAndJoin, toPropIdInt and
 * getPropIdPart, and rejoins them, so the same pairs in any order give one key; normalizeKeys
 * applies this to every key of a map. getPropPathList finds the path of a skuId and splits it into
 * pairs, and joinPropPair builds a single pair.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPropUtils {
    public static transient volatile IpChange $ipChange;

    public SkuPropUtils() {
    }

    /**
     * Returns a new HashMap, empty for null or empty input. When two keys normalize to the same
     * path, the value of the entry iterated last wins.
     */
    public static Map<String, String> normalizeKeys(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/Map;", new Object[]{map});
        } else {
            HashMap normalized = new HashMap();
            if (EmptyUtils.isEmptyMap(map)) {
                return normalized;
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                normalized.put(normalizePropPath(entry.getKey()), entry.getValue());
            }
            return normalized;
        }
    }

    /**
     * "20:5;1:7" becomes "1:7;20:5". propPath must be non-null. When it holds more than one pair,
     * every prop id must parse as an int, or the sort throws NumberFormatException.
     */
    public static String normalizePropPath(String propPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{propPath});
        }
        return sortAndJoin(Arrays.asList(propPath.split(";")));
    }

    // Sorts "propId:valueId" entries by their numeric prop id and joins them with ';'.
    public static String sortAndJoin(List<String> list) {
        // Sorts the caller's list in place, which works on the Arrays.asList view from
        // normalizePropPath because that view allows set. The list must not be empty, or
        // sb.substring(1) throws.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        }
        // The comparator subtracts prop ids, so the order is ascending. Collections.sort is
        // stable, so pairs with equal prop ids keep their input order.
        Collections.sort(list, new Comparator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(Object first, Object second) {
                IpChange ipChange = $ipChange;
                return ipChange == null ? comparePropId((String) first, (String) second) : ((Number) ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, first, second})).intValue();
            }

            public int comparePropId(String first, String second) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, first, second})).intValue();
                }
                return SkuPropUtils.toPropIdInt(first) - SkuPropUtils.toPropIdInt(second);
            }
        });
        // Each entry is prefixed with ';' and the first one is dropped: ["1:7", "20:5"] builds
        // ";1:7;20:5" and returns "1:7;20:5".
        StringBuilder sb = new StringBuilder();
        for (String entry : list) {
            sb.append(";").append(entry);
        }
        return sb.substring(1);
    }

    /**
     * Parses the text before ':' as an int, so "20:5" gives 20. An empty or non-numeric prefix
     * throws NumberFormatException.
     */
    public static int toPropIdInt(String prop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{prop})).intValue();
        }
        return Integer.valueOf(getPropIdPart(prop)).intValue();
    }

    /**
     * Returns the whole string when there is no ':', and "" for null or empty input.
     */
    public static String getPropIdPart(String prop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{prop});
        } else if (TextUtils.isEmpty(prop)) {
            return "";
        } else {
            int indexOf = prop.indexOf(":");
            return prop.substring(0, indexOf >= 0 ? indexOf : prop.length());
        }
    }

    /**
     * With no ':' indexOf gives -1, so the whole string comes back: "20:5" gives "5", and "20"
     * gives "20".
     */
    public static String getValuePart(String prop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{prop});
        } else if (TextUtils.isEmpty(prop)) {
            return "";
        } else {
            return prop.substring(prop.indexOf(":") + 1);
        }
    }

    /**
     * Scans the whole list and keeps the propPath of the last entry whose skuId matches, then
     * splits it on ';' without sorting. An empty skuId, a null list, no match or an empty path
     * gives an empty list.
     */
    public static List<String> getPropPathList(String skuId, List<SkuBaseNode.SkuIdPropPath> list) {
        String propPath;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Ljava/util/List;", new Object[]{skuId, list});
        }
        ArrayList pairs = new ArrayList();
        if (!TextUtils.isEmpty(skuId) && list != null) {
            String matchedPath = null;
            for (SkuBaseNode.SkuIdPropPath skuIdPropPath : list) {
                if (EmptyUtils.isEqual(skuIdPropPath.skuId, skuId)) {
                    matchedPath = skuIdPropPath.propPath;
                }
            }
            propPath = matchedPath;
        } else {
            propPath = null;
        }
        if (!TextUtils.isEmpty(propPath)) {
            for (String part : propPath.split(";")) {
                pairs.add(part);
            }
        }
        return pairs;
    }

    /**
     * Returns "" unless both parts are non-empty: ("20", "5") gives "20:5".
     */
    public static String joinPropPair(String propId, String valueId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{propId, valueId});
        } else if (TextUtils.isEmpty(propId) || TextUtils.isEmpty(valueId)) {
            return "";
        } else {
            return propId + ":" + valueId;
        }
    }
}
