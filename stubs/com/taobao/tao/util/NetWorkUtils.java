// Stand-in for the host's network helper (com.taobao.tao.util.NetWorkUtils): whether the device has a connected network, and of which kind (and which generation of mobile network), and whether it is a low-end (low-RAM) device.
package com.taobao.tao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtils {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The kinds of connection getConnectType tells apart. */
    public enum ConnectType {
        CONNECT_TYPE_WIFI, CONNECT_TYPE_MOBILE, CONNECT_TYPE_OTHER, CONNECT_TYPE_DISCONNECT
    }

    /** The active network's kind, if it is connected. */
    public static ConnectType getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectType.CONNECT_TYPE_DISCONNECT;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectType.CONNECT_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectType.CONNECT_TYPE_MOBILE;
            default:
                return ConnectType.CONNECT_TYPE_OTHER;
        }
    }

    /** The generations of mobile network getMobileNetworkType tells apart. */
    public enum MobileNetworkType {
        MOBILE_NETWORK_TYPE_2G, MOBILE_NETWORK_TYPE_3G, MOBILE_NETWORK_TYPE_4G, MOBILE_NETWORK_TYPE_UNKNOWN
    }

    /** The generation of the active mobile network; UNKNOWN when the active network is no mobile one. */
    public static MobileNetworkType getMobileNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MobileNetworkType.MOBILE_NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MobileNetworkType.MOBILE_NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN;
            default:
                return MobileNetworkType.MOBILE_NETWORK_TYPE_3G;
        }
    }

    /** Whether the platform counts this device as low on memory. */
    public static boolean isLowendPhone() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.taobao.tao.Globals.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
