package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ServiceNode;

import java.util.Iterator;
import java.util.List;

/**
 * Static lookups by id, plus helpers for "key|value" strings. A missing or empty value is written
 * and read as "0".
 */
public class ServiceNodeUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the first service whose id equals str. Returns null for an empty list, an empty str
     * or no match.
     */
    public static ServiceNode.Service findNodeById(String str, List<ServiceNode.Service> list) {
        // When $ipChange is set, each method hands its arguments to it and returns its result, and
        // the body below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Service) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;",
                    new Object[]{str, list});
        } else if (EmptyUtils.isEmpty(list)) {
            return null;
        } else {
            if (!TextUtils.isEmpty(str)) {
                Iterator<ServiceNode.Service> it = list.iterator();
                while (it.hasNext()) {
                    ServiceNode.Service next = it.next();
                    // Calling equals on str lets an element with a null id simply fail to match.
                    if (str.equals(next.id)) {
                        return next;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * Same rules as findNodeById: null for an empty str, an empty list or no match, and the first
     * match wins.
     */
    public static ServiceNode.Group.Entry findEntryById(String str, List<ServiceNode.Group.Entry> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Group.Entry) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$a$a;",
                    new Object[]{str, list});
        } else if (TextUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return null;
        } else {
            Iterator<ServiceNode.Group.Entry> it = list.iterator();
            while (it.hasNext()) {
                ServiceNode.Group.Entry next = it.next();
                if (str.equals(next.id)) {
                    return next;
                }
            }
            return null;
        }
    }

    public static ServiceNode.Service.Option findOptionById(String str, ServiceNode.Service service) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Service.Option) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b$a;", new Object[]{str, service});
        } else if (service == null || EmptyUtils.isEmpty(service.options)) {
            return null;
        } else {
            Iterator<ServiceNode.Service.Option> it = service.options.iterator();
            while (it.hasNext()) {
                ServiceNode.Service.Option next = it.next();
                if (EmptyUtils.isEqual(next.id, str)) {
                    return next;
                }
            }
            return null;
        }
    }

    /**
     * Returns the part before the first '|', or the whole string if there is none. For example,
     * "a|b" gives "a", "a" gives "a" and "|b" gives "".
     */
    public static String extractKey(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int indexOf = str.indexOf("|");
            if (indexOf < 0) {
                indexOf = str.length();
            }
            return str.substring(0, indexOf);
        }
    }

    /**
     * Returns the part after the first '|', or "0" when there is no '|' or nothing follows it. For
     * example, "a|b|c" gives "b|c", "a|" gives "0" and "a" gives "0".
     */
    public static String extractValue(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return "0";
        } else {
            int indexOf = str.indexOf("|");
            if (indexOf < 0) {
                return "0";
            }
            String substring = str.substring(indexOf + 1);
            return TextUtils.isEmpty(substring) ? "0" : substring;
        }
    }

    /**
     * Builds what extractKey and extractValue read back. ("a", "") gives "a|0". An empty key gives
     * "" and the value is dropped.
     */
    public static String joinKeyValue(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(str2)) {
                return str + "|" + str2;
            }
            return str + "|0";
        }
    }

    public static String joinValues(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        } else if (EmptyUtils.isEmpty(list)) {
            return "";
        } else {
            // Joins with "-", so ["1", "2"] gives "1-2".
            return StringListUtils.join(list, "-");
        }
    }

    // Equal values match; otherwise both must be empty or "0".
    public static boolean isValidValuePair(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{str, str2})).booleanValue();
        } else if (EmptyUtils.isEqual(str, str2)) {
            return true;
        } else {
            // For example, ("0", null) gives true and ("0", "1") gives false.
            boolean z = EmptyUtils.isEqual(str, "0") || TextUtils.isEmpty(str);
            boolean z2 = EmptyUtils.isEqual(str2, "0") || TextUtils.isEmpty(str2);
            return z && z2;
        }
    }
}
