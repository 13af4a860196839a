/*
 * Lookups over ServiceNode data plus handling of item keys of the form id|suffix. The three find
 * methods scan a list and return the first element whose id matches, or null. getItemId,
 * getItemSuffix and buildItemKey take keys apart and build them, treating a missing suffix as "0",
 * and isSameItem compares two keys through them and areQuantitiesCompatible. joinWithDash joins
 * strings with '-' through JoinUtils.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.ServiceNode;

import java.util.Iterator;
import java.util.List;

public class ServiceUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the first sub-service item whose id equals s, or null when s is empty, the list is
     * null or empty, or nothing matches; calling s.equals keeps items with a null id from matching
     * or throwing.
     */
    public static ServiceNode.ServiceItem.SubServiceItem findSubServiceItem(final String s, final List<ServiceNode.ServiceItem.SubServiceItem> list) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        ServiceNode.ServiceItem.SubServiceItem subServiceItem = null;
        if ($ipChange != null) {
            subServiceItem = (ServiceNode.ServiceItem.SubServiceItem)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServiceItem$SubServiceItem;", new Object[] { s, list });
        }
        else if (!TextUtils.isEmpty((CharSequence)s) && list != null && !list.isEmpty()) {
            for (final ServiceNode.ServiceItem.SubServiceItem subServiceItem2 : list) {
                if (s.equals(subServiceItem2.id)) {
                    subServiceItem = subServiceItem2;
                    break;
                }
            }
        }
        return subServiceItem;
    }

    /**
     * First price whose serviceId equals anotherString; null for a null or empty list, an empty
     * id, or no match.
     */
    public static ServiceNode.ServicePrice findServicePriceById(final String anotherString, final List<ServiceNode.ServicePrice> list) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        ServiceNode.ServicePrice servicePrice = null;
        if ($ipChange != null) {
            servicePrice = (ServiceNode.ServicePrice)$ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice;", new Object[] { anotherString, list });
        }
        else if (!EmptyUtils2.isEmptyList(list)) {
            if (!TextUtils.isEmpty((CharSequence)anotherString)) {
                for (final ServiceNode.ServicePrice servicePrice2 : list) {
                    if (anotherString.equals(servicePrice2.serviceId)) {
                        servicePrice = servicePrice2;
                        break;
                    }
                }
            }
        }
        return servicePrice;
    }

    /**
     * A null price, or one whose subServicePrices list is null or empty, gives null.
     */
    public static ServiceNode.ServicePrice.SubServicePrice findSubServicePrice(final String s, final ServiceNode.ServicePrice servicePrice) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        ServiceNode.ServicePrice.SubServicePrice subServicePrice = null;
        if ($ipChange != null) {
            subServicePrice = (ServiceNode.ServicePrice.SubServicePrice)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice;)Lcom/taobao/android/detail/sdk/model/node/ServiceNode$ServicePrice$SubServicePrice;", new Object[] { s, servicePrice });
        }
        else if (servicePrice != null && !EmptyUtils2.isEmptyList(servicePrice.subServicePrices)) {
            for (final ServiceNode.ServicePrice.SubServicePrice subServicePrice2 : servicePrice.subServicePrices) {
                // isSameString treats two nulls as equal, so a null s returns the first sub-price
                // whose uniqueId is also null rather than nothing.
                if (EmptyUtils2.isSameString(subServicePrice2.uniqueId, s)) {
                    subServicePrice = subServicePrice2;
                    break;
                }
            }
        }
        return subServicePrice;
    }

    // keys have the form "id|suffix"
    public static String getItemId(final String s) {
        // Returns the part before the first '|', or the whole key when there is none: "abc|2" and
        // "abc" both give "abc"; null or "" gives "".
        final IpChange $ipChange = ServiceUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { s });
        }
        else if (TextUtils.isEmpty((CharSequence)s)) {
            s2 = "";
        }
        else {
            final int index = s.indexOf("|");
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
     * Returns the part after the first '|', and "0" whenever no suffix is present: "abc|2" gives
     * "2", while "abc", "abc|" and "" all give "0", so the result is never empty.
     */
    public static String getItemSuffix(final String s) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        String s2;
        if ($ipChange != null) {
            s2 = (String)$ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { s });
        }
        else if (TextUtils.isEmpty((CharSequence)s)) {
            s2 = "0";
        }
        else {
            final int index = s.indexOf("|");
            if (index < 0) {
                s2 = "0";
            }
            else {
                // Only the first '|' splits, so "a|b|c" gives the suffix "b|c".
                s2 = s.substring(index + 1);
                if (TextUtils.isEmpty((CharSequence)s2)) {
                    s2 = "0";
                }
            }
        }
        return s2;
    }

    /**
     * Inverse of the two getters: ("abc","2") gives "abc|2" and ("abc",null) gives "abc|0", from
     * which getItemSuffix reads back "0"; an empty id yields "" whatever the suffix.
     */
    public static String buildItemKey(final String s, final String s2) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        String s3;
        if ($ipChange != null) {
            s3 = (String)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { s, s2 });
        }
        else if (TextUtils.isEmpty((CharSequence)s)) {
            s3 = "";
        }
        else if (TextUtils.isEmpty((CharSequence)s2)) {
            s3 = s + "|0";
        }
        else {
            s3 = s + "|" + s2;
        }
        return s3;
    }

    /**
     * Joins with '-', skipping null or empty elements as joinWrapped does, so ["a","","b"] gives
     * "a-b"; a null or empty list gives "".
     */
    public static String joinWithDash(final List<String> list) {
        final IpChange $ipChange = ServiceUtils.$ipChange;
        String s;
        if ($ipChange != null) {
            s = (String)$ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[] { list });
        }
        else if (EmptyUtils2.isEmptyList(list)) {
            s = "";
        }
        else {
            s = JoinUtils.joinStrings(list, "-");
        }
        return s;
    }

    /**
     * Two keys match when the whole strings are equal, or when their ids are equal and their
     * suffixes are compatible; since getItemSuffix turns a missing suffix into "0", "abc" matches
     * "abc|0", while "abc|1" and "abc|2" do not.
     */
    public static boolean isSameItem(final String s, final String s2) {
        boolean b = true;
        final IpChange $ipChange = ServiceUtils.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { s, s2 });
        }
        else if (!EmptyUtils2.isSameString(s, s2) && (!EmptyUtils2.isSameString(getItemId(s), getItemId(s2)) || !areQuantitiesCompatible(getItemSuffix(s), getItemSuffix(s2)))) {
            b = false;
        }
        return b;
    }

    // equal suffixes match; otherwise both must be "0" or empty
    public static boolean areQuantitiesCompatible(final String s, final String s2) {
        // For example ("","0") and (null,"") are compatible, ("1","0") is not; from isSameItem
        // both arguments come from getItemSuffix and are never empty, so there the test reduces to
        // equal or both "0".
        boolean b = true;
        final IpChange $ipChange = ServiceUtils.$ipChange;
        if ($ipChange != null) {
            b = (boolean)$ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { s, s2 });
        }
        else if (!EmptyUtils2.isSameString(s, s2)) {
            final boolean b2 = EmptyUtils2.isSameString(s, "0") || TextUtils.isEmpty((CharSequence)s);
            final boolean b3 = EmptyUtils2.isSameString(s2, "0") || TextUtils.isEmpty((CharSequence)s2);
            if (!b2 || !b3) {
                b = false;
            }
        }
        return b;
    }
}
