/*
 * Helpers for sku property paths, which are strings of "pid:vid" pairs joined by ";". A path can
 * be put in canonical order by numeric pid, split into key and value parts, looked up by sku id,
 * or resolved to a property value in a SkuBaseNode property list.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuUtils {
    /**
     * Normalize each sku key so that its pairs are ordered by their numeric key, lowest first.
     */
    public static Map<String, String> normalizeKeys(Map<String, String> data) {
        Map<String, String> result = new HashMap<>();
        if (EmptyChecks.isEmpty(data)) {
            return result;
        }
        // If two keys sort to the same path, the one that comes later in the map's iteration order
        // replaces the earlier value.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            result.put(sortPropPath(entry.getKey()), entry.getValue());
        }
        return result;
    }

    /**
     * Example: "20:5;10:3" splits into ["20:5", "10:3"] and comes back as "10:3;20:5".
     */
    public static String sortPropPath(String propPath) {
        String[] pairs = propPath.split(";");
        List<String> list = Arrays.asList(pairs);
        return sortAndJoin(list);
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered. It then joins the pairs
     * with ";" by prefixing each pair and dropping the first character. The list must be
     * non-empty, because with no pairs substring(1) on an empty builder throws.
     */
    public static String sortAndJoin(List<String> pairs) {
        Collections.sort(pairs, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return sortKey((String)o1) - sortKey((String)o2);
            }
        });

        StringBuilder propPath = new StringBuilder();
        for (String pair : pairs) {
            propPath.append(";").append(pair);
        }
        return propPath.substring(1);
    }

    /**
     * The key part must parse as a decimal int; otherwise Integer.valueOf throws
     * NumberFormatException.
     */
    public static int sortKey(String p) {
        return Integer.valueOf(getKeyPart(p));
    }

    public static String getKeyPart(String p) {
        if (TextUtils.isEmpty(p)) {
            return "";
        }
        // For "1627207:28341" this gives "1627207"; with no colon, the whole string is the key.
        int i = p.indexOf(":");
        int len = i < 0 ? p.length() : i;
        return p.substring(0, len);
    }

    public static String getValuePart(String p) {
        if (TextUtils.isEmpty(p)) {
            return "";
        }
        // indexOf returns -1 when there is no colon, so the whole string comes back as the value.
        return p.substring(p.indexOf(":") + 1);
    }

    public static List<String> findPropPath(String skuId, List<SkuBaseNode.SkuIdPropPath> skuIdPropPaths) {
        List<String> propPathList = new ArrayList<>();
        if (!TextUtils.isEmpty(skuId) && skuIdPropPaths != null) {
            String skuPropPath = null;
            // There is no break, so when several entries share the sku id, the path of the last
            // one is used.
            for (SkuBaseNode.SkuIdPropPath skuIdPropPath : skuIdPropPaths) {
                if (EmptyChecks.isEqual(skuIdPropPath.skuId, skuId)) {
                    skuPropPath = skuIdPropPath.propPath;
                }
            }

            if (!TextUtils.isEmpty(skuPropPath)) {
                String[] parts = skuPropPath.split(";");
                for (String part : parts) {
                    propPathList.add(part);
                }
            }

        }
        return propPathList;
    }

    public static SkuBaseNode.SkuPropertyValue findPropertyValue(
        List<SkuBaseNode.SkuProperty> properties,
        String pid,
        String vid) {
        if (EmptyChecks.isEmpty(properties)) {
            return null;
        }

        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(vid)) {
            return null;
        }

        // All properties that share the pid are searched, and the first value with a matching vid
        // is returned.
        for (SkuBaseNode.SkuProperty property : properties) {
            if (!EmptyChecks.isEqual(property.pid, pid)) {
                continue;
            }

            if (!EmptyChecks.isEmpty(property.values)) {
                for (SkuBaseNode.SkuPropertyValue value : property.values) {
                    if (EmptyChecks.isEqual(value.vid, vid)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    public static String joinKeyValue(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        return key + ":" + value;
    }
}
