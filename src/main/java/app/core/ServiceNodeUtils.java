/*
 * Lookup and string helpers for service nodes: three finders scan a list for the first element
 * whose id matches, and four helpers build and parse "key|value" pairs and "-"-joined value lists,
 * using "0" as the value for a missing or empty part. A pair made by joinKeyValue parses back with
 * extractKey and extractValue when the key holds no "|". isValidValuePair treats "0" and empty as
 * the same blank value. Every method defers to $ipChange when it is set.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ServiceNode;

import java.util.Iterator;
import java.util.List;

public class ServiceNodeUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the first service whose id equals serviceId. Returns null for an empty list, an empty serviceId
     * or no match.
     */
    public static ServiceNode.Service findNodeById(String serviceId, List<ServiceNode.Service> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Service) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;",
                    new Object[]{serviceId, list});
        } else if (EmptyUtils.isEmpty(list)) {
            return null;
        } else {
            if (!TextUtils.isEmpty(serviceId)) {
                Iterator<ServiceNode.Service> it = list.iterator();
                while (it.hasNext()) {
                    ServiceNode.Service next = it.next();
                    // Calling equals on serviceId lets an element with a null id simply fail to match.
                    if (serviceId.equals(next.id)) {
                        return next;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * Same rules as findNodeById: null for an empty entryId, an empty list or no match, and the first
     * match wins.
     */
    public static ServiceNode.Group.Entry findEntryById(String entryId, List<ServiceNode.Group.Entry> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Group.Entry) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$a$a;",
                    new Object[]{entryId, list});
        } else if (TextUtils.isEmpty(entryId) || list == null || list.isEmpty()) {
            return null;
        } else {
            Iterator<ServiceNode.Group.Entry> it = list.iterator();
            while (it.hasNext()) {
                ServiceNode.Group.Entry next = it.next();
                // As in findNodeById, an entry with a null id simply fails to match.
                if (entryId.equals(next.id)) {
                    return next;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first option of the service whose id equals optionId by EmptyUtils.isEqual, or
     * null when the service is null, has no options or none match. Unlike the two finders above,
     * an empty optionId is not rejected up front, so it is compared like any other id.
     */
    public static ServiceNode.Service.Option findOptionById(String optionId, ServiceNode.Service service) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ServiceNode.Service.Option) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b$a;", new Object[]{optionId, service});
        } else if (service == null || EmptyUtils.isEmpty(service.options)) {
            return null;
        } else {
            Iterator<ServiceNode.Service.Option> it = service.options.iterator();
            while (it.hasNext()) {
                ServiceNode.Service.Option next = it.next();
                if (EmptyUtils.isEqual(next.id, optionId)) {
                    return next;
                }
            }
            return null;
        }
    }

    /**
     * Returns the text before the first "|", or the whole string when there is none: "12|3" gives
     * "12" and "12" gives "12"; null or empty input gives "".
     */
    public static String extractKey(String pair) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{pair});
        } else if (TextUtils.isEmpty(pair)) {
            return "";
        } else {
            int indexOf = pair.indexOf("|");
            if (indexOf < 0) {
                indexOf = pair.length();
            }
            return pair.substring(0, indexOf);
        }
    }

    /**
     * Returns the text after the first "|", defaulting to "0": "12|3" gives "3", "12|" and "12"
     * give "0", and "a|b|c" gives "b|c" because only the first separator splits.
     */
    public static String extractValue(String pair) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{pair});
        } else if (TextUtils.isEmpty(pair)) {
            return "0";
        } else {
            int indexOf = pair.indexOf("|");
            if (indexOf < 0) {
                return "0";
            }
            String substring = pair.substring(indexOf + 1);
            return TextUtils.isEmpty(substring) ? "0" : substring;
        }
    }

    /**
     * Builds "key|value", putting "0" in place of an empty value, so ("12", null) gives "12|0"; an
     * empty key gives "" whatever the value.
     */
    public static String joinKeyValue(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, value});
        } else if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(value)) {
                return key + "|" + value;
            }
            return key + "|0";
        }
    }

    public static String joinValues(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        } else if (EmptyUtils.isEmpty(list)) {
            return "";
        } else {
            // Values are joined with "-" as separator; an empty list has already returned ""
            // before the join is reached.
            return StringListUtils.join(list, "-");
        }
    }

    // Equal values match; otherwise both must be empty or "0".
    public static boolean isValidValuePair(String first, String second) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{first, second})).booleanValue();
        } else if (EmptyUtils.isEqual(first, second)) {
            return true;
        } else {
            boolean firstEmpty = EmptyUtils.isEqual(first, "0") || TextUtils.isEmpty(first);
            boolean secondEmpty = EmptyUtils.isEqual(second, "0") || TextUtils.isEmpty(second);
            return firstEmpty && secondEmpty;
        }
    }
}
