/*
 * Reports on the active network from ConnectivityManager: whether it is connected, whether it is
 * Wi-Fi or subtype 13, and a coarse NetworkType classification. getNetworkInfo is the shared
 * lookup behind most queries, while isWifiNetwork repeats the lookup itself with a null check on
 * the manager. Every method first forwards to the static $ipChange hook when it is set.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.alibaba.ip.runtime.IpChange;

public class NetworkUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * Result of getNetworkType: NETWORK_NO when there is no available active network,
     * NETWORK_UNKNOWN when a type or subtype matches no rule.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Returns null when there is no active network; every caller checks for that.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetworkInfo) ipChange.ipc$dispatch("e.(Landroid/content/Context;)Landroid/net/NetworkInfo;", new Object[]{context});
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Requires a connected network, a stricter test than the isAvailable check used by
        // is4GNetwork and getNetworkType.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static boolean is4GNetwork(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Only subtype 13 counts here, whereas getNetworkType also maps subtype 18 to NETWORK_4G,
        // so the two can disagree.
        if (networkInfo == null || !networkInfo.isAvailable() || networkInfo.getSubtype() != 13) {
            return false;
        }
        return true;
    }

    public static boolean isWifiNetwork(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type 1 is the same value getNetworkType maps to NETWORK_WIFI; a missing manager or no
        // active network yields false.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == 1) {
            return true;
        }
        return false;
    }

    public static NetworkType getNetworkType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetworkType) ipChange.ipc$dispatch("d.(Landroid/content/Context;)Lcom/taobao/taopai/business/util/NetworkUtils$NetworkType;", new Object[]{context});
        }
        NetworkType netType = NetworkType.NETWORK_NO;
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isAvailable()) {
            return netType;
        }
        if (info.getType() == 1) {
            return NetworkType.NETWORK_WIFI;
        }
        // Only type 0 is split by subtype; for instance subtype 8 returns NETWORK_3G and subtype
        // 18 returns NETWORK_4G.
        if (info.getType() == 0) {
            switch (info.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return NetworkType.NETWORK_2G;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return NetworkType.NETWORK_3G;
                case 13:
                case 18:
                    return NetworkType.NETWORK_4G;
                default:
                    // Subtypes outside the table fall back to the subtype name, compared ignoring
                    // case, so a reported name of "wcdma" still yields NETWORK_3G.
                    String subtypeName = info.getSubtypeName();
                    return (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) ? NetworkType.NETWORK_3G : NetworkType.NETWORK_UNKNOWN;
            }
        } else {
            // Any other active type, neither 1 nor 0, is reported as unknown rather than absent.
            return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
