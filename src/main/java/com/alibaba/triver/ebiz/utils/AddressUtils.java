/*
 * Static helpers for the address features. They convert delivery-address and nearby-POI models
 * into the shared ArriveAddressInfo shape, and keep a per-user search-history string in the
 * default SharedPreferences. They also shift WGS84 coordinates by a polynomial-plus-sine offset,
 * copy text to the clipboard and build an intent for this app's system settings page. Saving and
 * loading history both go through buildHistoryKey, so they hit the same key only while the account
 * service reports the same user id for the node. wgs84ToGcj02 relies on the private isOutOfChina,
 * transformLat and transformLon. Each method first forwards to the $ipChange hook when it is set.
 */
package com.alibaba.triver.ebiz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.kit.api.utils.ClipboardUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class AddressUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * Suffix for the preferences key. Because it is a mutable static, changing it redirects both
     * saving and loading of history.
     */
    public static String historySearchKey = "WML_history_search_records";

    /**
     * Maps a delivery address field by field and returns null for null input. Coordinates cross
     * over: lon is taken from getY and lat from getX. id stays null, while the address's own id
     * goes into addressid.
     */
    public static DeliverAddrProvider.ArriveAddressInfo fromDeliverAddr(DeliverAddrInfo deliverAddrInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliverAddrProvider.ArriveAddressInfo) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;)Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider$ArriveAddressInfo;", new Object[]{deliverAddrInfo});
        } else if (deliverAddrInfo == null) {
            return null;
        } else {
            DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = new DeliverAddrProvider.ArriveAddressInfo();
            arriveAddressInfo.address = deliverAddrInfo.getAddress();
            arriveAddressInfo.name = deliverAddrInfo.getName();
            arriveAddressInfo.city = deliverAddrInfo.getCity();
            arriveAddressInfo.lon = deliverAddrInfo.getY();
            arriveAddressInfo.lat = deliverAddrInfo.getX();
            arriveAddressInfo.id = null;
            arriveAddressInfo.tel = deliverAddrInfo.getMobile();
            arriveAddressInfo.cityCode = deliverAddrInfo.getCityCode();
            arriveAddressInfo.addressid = deliverAddrInfo.getId();
            arriveAddressInfo.street = deliverAddrInfo.getStreet();
            arriveAddressInfo.streetCode = deliverAddrInfo.getStreetCode();
            arriveAddressInfo.province = deliverAddrInfo.getProv();
            arriveAddressInfo.area = deliverAddrInfo.getArea();
            arriveAddressInfo.areaCode = deliverAddrInfo.getAreaCode();
            arriveAddressInfo.type = DeliverAddrProvider.ArriveAddressInfo.TYPE_DELIVERY;
            return arriveAddressInfo;
        }
    }

    /**
     * Maps a nearby POI result and returns null for null input. Here the POI id fills id and
     * addressid stays null, the reverse of fromDeliverAddr. Province, street and streetCode are
     * set to empty strings instead of being left null.
     */
    public static DeliverAddrProvider.ArriveAddressInfo fromPoiNearby(WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliverAddrProvider.ArriveAddressInfo) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider$ArriveAddressInfo;", new Object[]{wlcPoiNearbyInfo});
        } else if (wlcPoiNearbyInfo == null) {
            return null;
        } else {
            DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = new DeliverAddrProvider.ArriveAddressInfo();
            arriveAddressInfo.id = wlcPoiNearbyInfo.getId();
            arriveAddressInfo.tel = wlcPoiNearbyInfo.getTel();
            arriveAddressInfo.address = wlcPoiNearbyInfo.getAddress();
            arriveAddressInfo.name = wlcPoiNearbyInfo.getName();
            arriveAddressInfo.cityCode = wlcPoiNearbyInfo.getAdcode();
            arriveAddressInfo.city = wlcPoiNearbyInfo.getCityname();
            String location = wlcPoiNearbyInfo.getLocation();
            // The location is read as "lon,lat": for "120.15,30.28", split gives lon "120.15" and
            // lat "30.28". A null or empty location leaves both coordinates null.
            if (!(location == null || location.isEmpty())) {
                String[] split = location.split(",");
                arriveAddressInfo.lon = split[0];
                arriveAddressInfo.lat = split[1];
            }
            arriveAddressInfo.area = wlcPoiNearbyInfo.getAdname();
            arriveAddressInfo.addressid = null;
            arriveAddressInfo.street = "";
            arriveAddressInfo.streetCode = "";
            arriveAddressInfo.province = "";
            arriveAddressInfo.type = DeliverAddrProvider.ArriveAddressInfo.TYPE_LOCATION;
            return arriveAddressInfo;
        }
    }

    /**
     * Writes the whole history string under the per-user key, replacing any earlier value. commit
     * writes synchronously, and a null context skips the save without notice.
     */
    public static void saveHistoryRecords(String records, Context context, Node node) {
        SharedPreferences defaultSharedPreferences;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;Lcom/alibaba/ariver/kernel/api/node/Node;)V", new Object[]{records, context, node});
        } else if (context != null && (defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)) != null) {
            defaultSharedPreferences.edit().putString(buildHistoryKey(node, historySearchKey), records).commit();
        }
    }

    /**
     * Reads back what saveHistoryRecords stored for the same user. Returns null when the context
     * is null or nothing is stored yet.
     */
    public static String loadHistoryRecords(Context context, Node node) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/ariver/kernel/api/node/Node;)Ljava/lang/String;", new Object[]{context, node});
        } else if (context == null) {
            return null;
        } else {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (defaultSharedPreferences != null) {
                return defaultSharedPreferences.getString(buildHistoryKey(node, historySearchKey), null);
            }
            return null;
        }
    }

    public static String buildHistoryKey(Node node, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;)Ljava/lang/String;", new Object[]{node, key});
        }
        // Prefixes the key with the node's user id so each account keeps its own history; for
        // example, user id "42" gives "42WML_history_search_records".
        return RVProxy.get(RVAccountService.class).getUserId(node) + key;
    }

    /**
     * Returns {latitude, longitude}. Points outside the bounding box checked by isOutOfChina come
     * back unchanged.
     */
    public static double[] wgs84ToGcj02(double latitude, double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (double[]) ipChange.ipc$dispatch("a.(DD)[D", new Object[]{new Double(latitude), new Double(longitude)});
        }
        double[] result = new double[2];
        if (isOutOfChina(latitude, longitude)) {
            result[0] = latitude;
            result[1] = longitude;
            return result;
        }
        // Offsets are computed relative to longitude 105 and latitude 35. For example, latitude 30
        // and longitude 120 give x = 15 and y = -5.
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double latOffset = transformLat(x, y);
        double lonOffset = transformLon(x, y);
        // The raw offsets become degree deltas by dividing them by latitude-dependent terms. The
        // latitude delta uses factor times its square root, and the longitude delta also divides
        // by cos(radLat), so for positive latitudes the longitude shift grows as latitude rises.
        double radLat = latitude / 180.0 * 3.141592653589793;
        double sin = Math.sin(radLat);
        double factor = 1.0 - 0.006693421622965943 * sin * sin;
        double sqrtFactor = Math.sqrt(factor);
        double lonDelta = lonOffset * 180.0 / (6.378245E06 / sqrtFactor * Math.cos(radLat) * 3.141592653589793);
        result[0] = latitude + latOffset * 180.0 / (6.335552717000426E06 / (factor * sqrtFactor) * 3.141592653589793);
        result[1] = longitude + lonDelta;
        return result;
    }

    private static boolean isOutOfChina(double latitude, double longitude) {
        IpChange ipChange = $ipChange;
        // True when longitude lies outside 72.004 to 137.8347 or latitude lies outside 0.8293 to
        // 55.8271; values exactly on a bound count as inside.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("b.(DD)Z", new Object[]{new Double(latitude), new Double(longitude)})).booleanValue() : longitude < 72.004d || longitude > 137.8347d || latitude < 0.8293d || latitude > 55.8271d;
    }

    private static double transformLat(double x, double y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.(DD)D", new Object[]{new Double(x), new Double(y)})).doubleValue();
        }
        // Returns a polynomial in x and y plus groups of sine terms at several periods, each group
        // weighted by 2/3. transformLon has the same shape with different coefficients.
        double twoX = x * 2.0;
        double partial = -100.0 + twoX + y * 3.0 + y * 0.2 * y + 0.1 * x * y + Math.sqrt(Math.abs(x)) * 0.2
                + (Math.sin(x * 6.0 * 3.141592653589793) * 20.0 + Math.sin(twoX * 3.141592653589793) * 20.0) * 2.0 / 3.0;
        double yPi = y * 3.141592653589793;
        return partial + (Math.sin(yPi) * 20.0 + Math.sin(y / 3.0 * 3.141592653589793) * 40.0) * 2.0 / 3.0
                + (Math.sin(y / 12.0 * 3.141592653589793) * 160.0 + Math.sin(yPi / 30.0) * 320.0) * 2.0 / 3.0;
    }

    private static double transformLon(double x, double y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.(DD)D", new Object[]{new Double(x), new Double(y)})).doubleValue();
        }
        // Unlike transformLat, the constant is +300, and the last two sine groups are driven by x
        // rather than y.
        double tenthX = x * 0.1;
        return x + 300.0 + y * 2.0 + tenthX * x + tenthX * y + Math.sqrt(Math.abs(x)) * 0.1 + (Math.sin(6.0 * x
                * 3.141592653589793) * 20.0 + Math.sin(x * 2.0 * 3.141592653589793) * 20.0) * 2.0 / 3.0
                + (Math.sin(x * 3.141592653589793) * 20.0 + Math.sin(x / 3.0 * 3.141592653589793) * 40.0) * 2.0 / 3.0
                + (Math.sin(x / 12.0 * 3.141592653589793) * 150.0 + Math.sin(x / 30.0 * 3.141592653589793) * 300.0)
                * 2.0 / 3.0;
    }

    public static void copyText(Context context, CharSequence charSequence) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;)V", new Object[]{context, charSequence});
        } else {
            ClipboardUtils.copyText(context, charSequence);
        }
    }

    /**
     * Builds an intent that opens this app's detail page in system settings.
     * FLAG_ACTIVITY_NEW_TASK lets it be started from a context that is not an activity.
     */
    public static Intent buildAppSettingsIntent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Intent) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{context});
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the application-details action with a package: URI. Older releases
        // target the settings app's InstalledAppDetails activity and pass the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }
}
