/*
 * Looks up entries in ServiceNode lists and builds, splits and compares service keys of the form
 * serviceId|quantity. getServiceId and getServiceQuantity split a key at its first '|',
 * buildServiceKey rebuilds a key with the quantity defaulting to 0, joinServiceKeys links several
 * keys with '-', and isSameService compares keys by id while treating a missing quantity as 0. The
 * find methods scan their list in order and return the first match or null.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.ServiceNode;

import java.util.List;

public class ServiceNodeUtils {
    public static transient volatile IpChange $ipChange;

    public ServiceNodeUtils() {
    }

    /**
     * Returns the first SubServiceItem whose id equals str, or null when str is empty, the list is
     * null or empty, or nothing matches; an item with a null id never matches.
     */
    public static ServiceNode.ServiceItem.SubServiceItem findSubServiceItem(String str, List<ServiceNode.ServiceItem.SubServiceItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ServiceNode.ServiceItem.SubServiceItem) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServiceItem$SubServiceItem;", new Object[]{str, list});
        } else if (TextUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return null;
        } else {
            for (ServiceNode.ServiceItem.SubServiceItem subServiceItem : list) {
                if (str.equals(subServiceItem.id)) {
                    return subServiceItem;
                }
            }
            return null;
        }
    }

    /**
     * Same linear search over ServicePrice.serviceId; the list is checked before str, but either
     * one being empty gives null.
     */
    public static ServiceNode.ServicePrice findServicePrice(String str, List<ServiceNode.ServicePrice> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ServiceNode.ServicePrice) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice;", new Object[]{str, list});
        } else if (EmptyUtils.isEmptyList(list)) {
            return null;
        } else {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            for (ServiceNode.ServicePrice servicePrice : list) {
                if (str.equals(servicePrice.serviceId)) {
                    return servicePrice;
                }
            }
            return null;
        }
    }

    /**
     * Matches SubServicePrice.uniqueId through EmptyUtils.isEqual, so unlike the other finders a
     * null str matches the first entry whose uniqueId is also null.
     */
    public static ServiceNode.ServicePrice.SubServicePrice findSubServicePrice(String str, ServiceNode.ServicePrice servicePrice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ServiceNode.ServicePrice.SubServicePrice) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice$SubServicePrice;", new Object[]{str, servicePrice});
        } else if (servicePrice == null || EmptyUtils.isEmptyList(servicePrice.subServicePrices)) {
            return null;
        } else {
            for (ServiceNode.ServicePrice.SubServicePrice subServicePrice : servicePrice.subServicePrices) {
                if (EmptyUtils.isEqual(subServicePrice.uniqueId, str)) {
                    return subServicePrice;
                }
            }
            return null;
        }
    }

    /**
     * Returns the text before the first '|', or the whole string when there is none: "123|2" gives
     * "123", "123" gives "123", and null or empty input gives "".
     */
    public static String getServiceId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int indexOf = str.indexOf("|");
            return str.substring(0, indexOf >= 0 ? indexOf : str.length());
        }
    }

    /**
     * Falls back to "0" when the input is empty, has no '|', or ends right after it: "123|2" gives
     * "2", while "123|" and "123" give "0". Text after a second '|' stays in the result, so
     * "1|2|3" gives "2|3".
     */
    public static String getServiceQuantity(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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
     * Inverse of the two getters: ("123", null) gives "123|0", and an empty serviceId gives ""
     * whatever the quantity.
     */
    public static String buildServiceKey(String serviceId, String quantity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{serviceId, quantity});
        } else if (TextUtils.isEmpty(serviceId)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(quantity)) {
                return serviceId + "|" + quantity;
            }
            return serviceId + "|0";
        }
    }

    /**
     * StringListUtils2.join skips null and empty entries, so ["1|2", "", "3|0"] gives "1|2-3|0".
     */
    public static String joinServiceKeys(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        } else if (EmptyUtils.isEmptyList(list)) {
            return "";
        } else {
            return StringListUtils2.join(list, "-");
        }
    }

    /**
     * Equal strings match at once. Otherwise the ids must match and both quantities must be zero
     * or empty, so "123" and "123|0" count as the same service, but "123|1" and "123|2" do not.
     */
    public static boolean isSameService(String first, String second) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{first, second})).booleanValue();
        } else if (EmptyUtils.isEqual(first, second)) {
            return true;
        } else {
            if (!EmptyUtils.isEqual(getServiceId(first), getServiceId(second))) {
                return false;
            }
            return bothEmptyOrZero(getServiceQuantity(first), getServiceQuantity(second));
        }
    }

    /**
     * True when the strings are equal, both null included, or when each is "0", null or empty.
     * ("0", "") is true, but ("0", "00") is false because the check compares text, not numbers.
     */
    public static boolean bothEmptyOrZero(String first, String second) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{first, second})).booleanValue();
        } else if (EmptyUtils.isEqual(first, second)) {
            return true;
        } else {
            return (EmptyUtils.isEqual(first, "0") || TextUtils.isEmpty(first)) && (EmptyUtils.isEqual(second, "0") || TextUtils.isEmpty(second));
        }
    }
}
