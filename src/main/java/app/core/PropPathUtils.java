/*
 * Parses and canonicalises property paths, strings of ';'-separated "id:value" pairs.
 * normalizePropPath splits a path and sortPropPaths reorders the pairs by the numeric id that
 * getSortKey reads through getPropId, then rejoins them; normalizeKeys applies this to every key
 * of a map so paths naming the same pairs in different orders become one key. findPropPaths looks
 * up the path stored for a SKU in SkuBaseNode data and splits it into pairs, while getPropValue
 * and buildPropPair take a pair apart and put one together.
 */
package app.core;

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

public class PropPathUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Builds a new HashMap keyed by the sorted path; "2:b;1:a" and "1:a;2:b" both become
     * "1:a;2:b", so when both are present only the value met later in the input's iteration order
     * survives. A null or empty map gives an empty map.
     */
    public static Map<String, String> normalizeKeys(final Map<String, String> map) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        Map normalized;
        if ($ipChange != null) {
            normalized = (Map)$ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/Map;", new Object[] { map });
        }
        else {
            normalized = new HashMap();
            if (!EmptyUtils2.isEmptyMap((Map)map)) {
                for (final Map.Entry<String, String> entry : map.entrySet()) {
                    normalized.put(normalizePropPath(entry.getKey()), entry.getValue());
                }
            }
        }
        return (Map<String, String>)normalized;
    }

    /**
     * Splits on ';' and rejoins in id order, so "3:x;1:y" becomes "1:y;3:x"; a path with a single
     * pair comes back unchanged.
     */
    public static String normalizePropPath(final String s) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { s });
        }
        else {
            // Arrays.asList gives a fixed-size list, which still permits the in-place reordering
            // Collections.sort performs.
            s2 = sortPropPaths(Arrays.asList(s.split(";")));
        }
        return s2;
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered as well, then joins it with
     * ';'.
     */
    public static String sortPropPaths(final List<String> list) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        String s;
        if ($ipChange != null) {
            s = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[] { list });
        }
        else {
            // orders "id:value" entries by their numeric id
            Collections.sort(list, new Comparator<String>() {
                // The comparator has its own dispatch field; when set, compareStrings passes the
                // comparator itself along with both strings.
                public static transient volatile IpChange $ipChange;
                
                @Override
                public int compare(final String s, final String s2) {
                    return this.compareStrings(s, s2);
                }
                
                public int compareStrings(final String s, final String s2) {
                    IpChange $ipChange = this.$ipChange;
                    int intValue;
                    if ($ipChange != null) {
                        intValue = ((Number)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I", new Object[] { this, s, s2 })).intValue();
                    }
                    else {
                        // Ascending by id: for ids 3 and 1 the difference is 2, positive, so the
                        // pair with id 1 comes first; Collections.sort is stable, so pairs with
                        // equal ids keep their input order.
                        intValue = getSortKey(s) - getSortKey(s2);
                    }
                    return intValue;
                }
            });
            final StringBuilder sb = new StringBuilder();
            for (final String propPath : list) {
                // Every pair gets a leading ';' and substring(1) removes the first one:
                // ["1:y","3:x"] builds ";1:y;3:x" and returns "1:y;3:x".
                sb.append(";").append(propPath);
            }
            s = sb.substring(1);
        }
        return s;
    }
    
    /**
     * Parses the text before the first ':' as a decimal int, so "10:5" gives 10; an id that is not
     * a decimal integer makes Integer.valueOf throw NumberFormatException, which then also escapes
     * from the sort in sortPropPaths.
     */
    public static int getSortKey(final String value) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        int intValue;
        if ($ipChange != null) {
            intValue = ((Number)$ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[] { value })).intValue();
        }
        else {
            intValue = Integer.valueOf(getPropId(value));
        }
        return intValue;
    }

    /**
     * Returns the text before the first ':', or the whole string when there is none: "10:5" and
     * "10" both give "10"; null or "" gives "".
     */
    public static String getPropId(final String s) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { s });
        }
        else if (TextUtils.isEmpty((CharSequence)s)) {
            s2 = "";
        }
        else {
            final int index = s.indexOf(":");
            int length;
            if (index < 0) {
                length = s.length();
            }
            else {
                length = index;
            }
            s2 = s.substring(0, length);
        }
        return s2;
    }

    /**
     * Returns the text after the first ':'; with no ':' indexOf gives -1 and substring(0) returns
     * the whole string, so "10" stays "10" while "10:5" gives "5". Null or "" gives "".
     */
    public static String getPropValue(final String s) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { s });
        }
        else if (TextUtils.isEmpty((CharSequence)s)) {
            s2 = "";
        }
        else {
            s2 = s.substring(s.indexOf(":") + 1);
        }
        return s2;
    }

    /**
     * Returns the ';'-separated pairs of the propPath whose skuId equals the skuId argument. The list is empty
     * when skuId is empty, list is null, or nothing matches.
     */
    public static List<String> findPropPaths(final String skuId, final List<SkuBaseNode.SkuIdPropPath> list) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        Object pairs;
        if ($ipChange != null) {
            pairs = $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Ljava/util/List;", new Object[] { skuId, list });
        }
        else {
            pairs = new ArrayList();
            String propPath = null;
            if (!TextUtils.isEmpty((CharSequence)skuId) && list != null) {
                // the last matching entry wins
                for (final SkuBaseNode.SkuIdPropPath skuIdPropPath : list) {
                    // isSameString is null-safe, so an entry with a null skuId never matches the
                    // non-empty skuId checked above.
                    if (EmptyUtils2.isSameString(skuIdPropPath.skuId, skuId)) {
                        propPath = skuIdPropPath.propPath;
                    }
                }
            }
            if (!TextUtils.isEmpty((CharSequence)propPath)) {
                // A path like "1:a;2:b" yields ["1:a","2:b"] in the stored order, not sorted;
                // String.split drops trailing empty strings, so "1:a;" yields just ["1:a"].
                final String[] split = propPath.split(";");
                for (int i = 0; i < split.length; ++i) {
                    ((ArrayList)pairs).add(split[i]);
                }
            }
        }
        return (List<String>)pairs;
    }

    /**
     * Joins an id and a value into the id:value form that getPropId and getPropValue take apart;
     * if either side is null or "" the result is "" rather than half a pair, so ("10","5") gives
     * "10:5" and ("10","") gives "".
     */
    public static String buildPropPair(final String s, final String s2) {
        final IpChange $ipChange = PropPathUtils.$ipChange;
        String s3;
        if ($ipChange != null) {
            s3 = (String)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { s, s2 });
        }
        else if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            s3 = "";
        }
        else {
            s3 = s + ":" + s2;
        }
        return s3;
    }
}
