/*
 * Looks up service-node entries, items and options by id, and builds and splits "key|value"
 * strings in which a missing or empty value stands for "0". Each lookup scans its list front to
 * back and returns the first match or null, treating empty input as no match. The string helpers
 * never return null, falling back to "" for a missing key and "0" for a missing value, so
 * joinKeyValue and the two split methods share one format.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ServiceNode;

import java.util.List;

public class KeyValueUtils {

    public static transient volatile IpChange $ipChange;

    public static ServiceNode.Group.Entry findChildByKey(String fieldName, List<ServiceNode.Group.Entry> children) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (ServiceNode.Group.Entry) ipc.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$a$a;", new Object[]{fieldName, children});
        }

        // TextUtils.isEmpty counts null as empty, so a null name or list returns null before the
        // loop; ids are compared by calling equals on fieldName, so a child with a null id simply
        // never matches.
        if (TextUtils.isEmpty(fieldName) || children == null || children.isEmpty()) {
            return null;
        }

        for (ServiceNode.Group.Entry child : children) {
            if (fieldName.equals(child.id)) {
                return child;
            }
        }
        return null;
    }

    public static ServiceNode.ServiceItem findNodeByKey(String nodeName, List<ServiceNode.ServiceItem> nodes) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (ServiceNode.ServiceItem) ipc.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;", new Object[]{nodeName, nodes});
        }

        // Same scan as findChildByKey, but the list is checked before the name; either being empty
        // gives null.
        if (EmptyChecks.isEmpty(nodes)) {
            return null;
        }

        if (TextUtils.isEmpty(nodeName)) {
            return null;
        }

        for (ServiceNode.ServiceItem node : nodes) {
            if (nodeName.equals(node.id)) {
                return node;
            }
        }
        return null;
    }

    public static ServiceNode.ServiceItem.Option findItemByKey(String key, ServiceNode.ServiceItem serviceItem) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (ServiceNode.ServiceItem.Option) ipc.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ServiceNode$b$a;", new Object[]{key, serviceItem});
        }

        if (serviceItem == null) {
            return null;
        }

        if (EmptyChecks.isEmpty(serviceItem.options)) {
            return null;
        }

        // Unlike the other lookups the key itself is not checked for emptiness, so a null or empty
        // key is compared against option ids like any other value.
        for (ServiceNode.ServiceItem.Option option : serviceItem.options) {
            if (EmptyChecks.isEqual(option.id, key)) {
                return option;
            }
        }
        return null;
    }

    public static String getKeyPart(String pair) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{pair});
        }

        if (TextUtils.isEmpty(pair)) {
            return "";
        }

        // Only the first separator counts: "abc|5" gives "abc", "a|b|c" gives "a", and "abc" with
        // no separator is returned whole by cutting at its length.
        int separatorIndex = pair.indexOf("|");
        if (separatorIndex < 0) {
            separatorIndex = pair.length();
        }
        return pair.substring(0, separatorIndex);
    }

    public static String getValuePart(String pair) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{pair});
        }

        if (TextUtils.isEmpty(pair)) {
            return "0";
        }

        // Everything after the first separator is the value, so "a|b|c" gives "b|c"; "abc|" and
        // "abc" both give "0", matching how joinKeyValue writes an empty value.
        int separatorIndex = pair.indexOf("|");
        if (separatorIndex < 0) {
            return "0";
        }

        String value = pair.substring(separatorIndex + 1);
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        return value;
    }

    public static String joinKeyValue(String key, String value) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, value});
        }

        // An empty key yields "" whatever the value, so no pair starts with the separator; ("abc",
        // null) gives "abc|0" and ("abc", "3") gives "abc|3".
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        return TextUtils.isEmpty(value) ? key + "|0" : key + "|" + value;
    }

    public static String joinWithDash(List<String> items) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{items});
        }

        // An empty list returns "" without calling StringListUtils.
        if (EmptyChecks.isEmpty(items)) {
            return "";
        }

        return StringListUtils.join(items, "-");
    }

    public static boolean bothEmptyOrZero(String a, String b) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (Boolean) ipc.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{a, b});
        }

        // Pairs that EmptyChecks.isEqual reports as equal return true at once; otherwise both must
        // be null, empty or "0", so ("0", null) and ("", "0") are true while ("0", "1") is false.
        if (EmptyChecks.isEqual(a, b)) {
            return true;
        }

        boolean aIsEmpty = EmptyChecks.isEqual(a, "0") || TextUtils.isEmpty(a);
        boolean bIsEmpty = EmptyChecks.isEqual(b, "0") || TextUtils.isEmpty(b);

        return aIsEmpty && bIsEmpty;
    }
}
