/*
 * Helpers for property paths made of "pid:vid" pairs joined by semicolons. A path is normalized by
 * splitting it into pairs, sorting the pairs by their numeric pid, and joining them again. This
 * lets paths that list the same pairs in different orders map to one key. The other helpers split
 * a pair into pid and vid, build a pair, find the paths recorded for a sku id, and find a property
 * value by pid and vid.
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

/**
 * @description sku 相关工具方法
 */
public class SkuUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * 标准化数据, 比如 pid:vid;pid:vid -> 每组排序
     *
     * @param originSkuMap 原始数据
     * @return 排序之后的数据
     */
    public static Map<String, String> normalizeKeys(Map<String, String> originSkuMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, String>)ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/Map;",
                new Object[] {originSkuMap});
        }
        // A new map is always returned; the input map is not modified.
        Map<String, String> map = new HashMap<String, String>();
        if (EmptyUtils.isEmpty(originSkuMap)) {
            return map;
        }
        // Keys that normalize to the same string collide, so only one of their values survives,
        // depending on HashMap iteration order. Every key must be a non-empty path of pairs with
        // numeric pids, or the sort below throws.
        for (Map.Entry<String, String> entry : originSkuMap.entrySet()) {
            String key = entry.getKey();
            map.put(normalizeSkuPath(key), entry.getValue());
        }
        return map;
    }

    public static String normalizeSkuPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {path});
        }
        // For example, "1627207:3;20:5" becomes "20:5;1627207:3". The list from Arrays.asList is
        // backed by the split array, which is why sorting it in place works.
        return joinSortedPaths(Arrays.asList(path.split(";")));
    }

    public static String joinSortedPaths(List<String> nodes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[] {nodes});
        }
        // Sorts the caller's list in place, so the list must be mutable. Pairs are compared by the
        // integer value of their pid.
        Collections.sort(nodes, new Comparator<String>() {
            // The anonymous comparator has its own hook; when that hook is set, each comparison is
            // dispatched with the comparator itself as the first argument.
            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(String o1, String o2) {
                return compareByPid(o1, o2);
            }

            public int compareByPid(String o1, String o2) {
                IpChange ipChange3 = $ipChange;
                if (ipChange3 != null) {
                    return ((Number)ipChange3.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I",
                        new Object[] {this, o1, o2})).intValue();
                }
                // Both pids are parsed on every comparison, so an empty or non-numeric pid throws
                // NumberFormatException.
                return SkuUtils.sortKey(o1) - SkuUtils.sortKey(o2);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String s : nodes) {
            sb.append(";").append(s);
        }
        // Each element is prefixed with ";", and the first character is dropped to remove the
        // leading separator. The list must not be empty, because substring(1) on an empty builder
        // throws.
        return sb.substring(1);
    }

    public static int sortKey(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[] {s})).intValue();
        }
        // For example, "20:5" gives 20. A pair with an empty or non-numeric pid throws instead of
        // returning a value.
        return Integer.valueOf(getPid(s)).intValue();
    }

    public static String getPid(String propPair) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {propPair});
        }
        if (TextUtils.isEmpty(propPair)) {
            return "";
        }
        // The pid is the text before the first colon, or the whole string if there is no colon.
        // For example, "1627207:3" gives "1627207" and "20" gives "20".
        int idx = propPair.indexOf(":");
        if (idx < 0) {
            idx = propPair.length();
        }
        return propPair.substring(0, idx);
    }

    public static String getVid(String propPair) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {propPair});
        }

        if (TextUtils.isEmpty(propPair)) {
            return "";
        }
        // The vid is the text after the first colon. With no colon, indexOf returns -1, so the
        // offset becomes 0 and the whole string is returned; for example, "20" gives "20".
        return propPair.substring(propPair.indexOf(":") + 1);
    }

    /**
     * 根据 skuId 获取 propPath
     *
     * @param skuId skuId
     * @param idPropPaths 节点列表
     * @return 属性路径信息
     */
    public static List<String> findPropPaths(String skuId, List<SkuBaseNode.SkuIdPropPath> idPropPaths) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Ljava/util/List;",
                new Object[] {skuId, idPropPaths});
        }
        if (TextUtils.isEmpty(skuId) || idPropPaths == null || idPropPaths.isEmpty()) {
            return new ArrayList<String>();
        }
        String propPaths = null;
        // The loop does not stop at a match, so if several entries share the sku id, the last
        // one's path wins.
        for (SkuBaseNode.SkuIdPropPath skuIdPropPath : idPropPaths) {
            if (EmptyUtils.isEqual(skuIdPropPath.skuId, skuId)) {
                propPaths = skuIdPropPath.propPath;
            }
        }
        if (!TextUtils.isEmpty(propPaths)) {
            // The matched path is split on semicolons into a new mutable list. For example,
            // "20:5;1627207:3" gives ["20:5", "1627207:3"]. No match, or an empty path, gives an
            // empty list.
            String[] paths = propPaths.split(";");
            List<String> result = new ArrayList<String>();
            for (int i = 0; i < paths.length; ++i) {
                result.add(paths[i]);
            }
            return result;
        }
        return new ArrayList<String>();
    }

    /**
     * 根据 pid 和 vid 获取 PropertyValue
     *
     * @param properties 属性列表
     * @param pid pid
     * @param vid vid
     * @return value 值
     */
    public static SkuBaseNode.SkuPropertyValue findPropertyValue(
        List<SkuBaseNode.SkuProperty> properties, String pid, String vid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SkuBaseNode.SkuPropertyValue)ipChange.ipc$dispatch(
                "a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/SkuBaseNode$SkuPropertyValue;",
                new Object[] {properties, pid, vid});
        }
        if (EmptyUtils.isEmpty(properties) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(vid)) {
            return null;
        }
        // Returns the first value whose vid matches, taken from a property whose pid matches. A
        // property with a matching pid but no matching value does not end the search, so later
        // properties with the same pid are still checked. The method returns null when nothing
        // matches or when any input is empty.
        for (SkuBaseNode.SkuProperty property : properties) {
            if (!EmptyUtils.isEqual(property.pid, pid) || EmptyUtils.isEmpty(property.values)) {
                continue;
            }
            for (SkuBaseNode.SkuPropertyValue value : property.values) {
                if (EmptyUtils.isEqual(value.vid, vid)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * 构建 pid:vid 字符串
     *
     * @param pid pid
     * @param vid vid
     * @return 操作之后的字符串.
     */
    public static String buildPropPair(String pid, String vid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                new Object[] {pid, vid});
        }
        // Returns an empty string if either part is empty. Otherwise it builds the form that the
        // pid and vid getters split apart again; for example, ("20", "5") gives "20:5".
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(vid)) {
            return "";
        }
        return pid + ":" + vid;
    }
}
