/*
 * Tracks the current network class in a static field read from Android's ConnectivityManager. It
 * also offers small string helpers and a main-process check. The static context must be set first:
 * refreshNetworkType returns at once while it is null, and isMainProcess passes it to
 * ProcessUtils.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtil2 {


    public static final int NET_TYPE_UNKNOWN = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    public static final int NET_TYPE_4G = 4;
    /**
     * Holds one of the NET_TYPE constants. It starts as unknown and changes only inside
     * refreshNetworkType.
     */
    public static int networkType = NET_TYPE_UNKNOWN;
    public static volatile Context context;
    public static boolean initialized = false;

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void refreshNetworkType() {
        if (context == null) return;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // A connected mobile network is mapped by subtype and a connected Wi-Fi network
            // becomes WIFI. A connected network of any other type leaves the previous value
            // unchanged. No active connection resets the value to unknown. Any exception, such as
            // a missing permission, is swallowed and keeps the old value.
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    networkType = mapSubtype(info.getSubtype(), info.getSubtypeName());
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = NET_TYPE_WIFI;
                }
            } else {
                networkType = NET_TYPE_UNKNOWN;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Known subtype codes map straight to 2G, 3G or 4G. Any other code falls back to the subtype
     * name, compared case-insensitively, so "wcdma" gives 3G. A null name gives unknown, because
     * equalsIgnoreCase(null) is false.
     */
    private static int mapSubtype(int subtype, String subtypeName) {
        switch (subtype) {
            // 2G网络
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_TYPE_2G;

            // 3G网络
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_TYPE_3G;

            // 4G网络
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_TYPE_4G;

            default:
                // unknown subtype: fall back to the subtype name for 3G variants
                return
                        ("TD-SCDMA".equalsIgnoreCase(subtypeName) ||
                                "WCDMA".equalsIgnoreCase(subtypeName) ||
                                "CDMA2000".equalsIgnoreCase(subtypeName)) ? NET_TYPE_3G : NET_TYPE_UNKNOWN;
        }
    }


    /**
     * Splits on underscores, so "a_b_c" gives ["a","b","c"], and String.split drops trailing empty
     * parts, so "a_" gives ["a"]. Null or empty input returns null, not an empty array.
     */
    public static String[] splitKey(String key) {
        return TextUtils.isEmpty(key) ? null : key.split("_");
    }

    public static String stripQueryAndFragment(String _url) {
        if (TextUtils.isEmpty(_url)) {
            return "";
        }
        String url = _url;
        if (_url.startsWith("//")) {
            url = "http:" + _url;
        }
        try {
            String separator = "?";
            int start = url.indexOf(separator);
            int hashStart = url.indexOf("#");
            // Whichever separator comes first wins, so "/a#b?c" is cut at '#' to "/a", while
            // "/a?b#c" is cut at '?' to "/a".
            if (hashStart != -1 && (start == -1 || hashStart < start)) {
                start = hashStart;
            }
            if (start != -1) {
                url = url.substring(0, start);
                return url;
            }
            separator = "#";
            start = url.indexOf(separator);
            if (start != -1) {
                url = url.substring(0, start);
                return url;
            }
            return url;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isMainProcess() {
        // Defaults to true when either process name cannot be resolved or the lookup throws.
        // Otherwise the names are compared case-insensitively.
        boolean result = true;
        try {
            String mainProcessName = ProcessUtils.getMainProcessName(context);
            String processName = ProcessUtils.getProcessName(context, android.os.Process.myPid());
            if ((!TextUtils.isEmpty(mainProcessName)) && (!TextUtils.isEmpty(processName))) {
                result = processName.equalsIgnoreCase(mainProcessName);
            }
        } catch (Throwable ignored) {

        }
        return result;
    }
}
