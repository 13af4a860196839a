/*
 * Classifies the device's current connection as wifi, mobile, other or disconnected, using the
 * active network reported by ConnectivityManager.
 */
package com.taobao.android.cmykit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LtNetWorkUtils {
    private static boolean isEnabled = true;
    private static boolean pending;

    /**
     * 连接类型
     */
    public enum ConnectType {
        CONNECT_TYPE_WIFI,
        CONNECT_TYPE_MOBILE,
        CONNECT_TYPE_OTHER,
        CONNECT_TYPE_DISCONNECT
    }

    /**
     * 移动网络类型
     */
    public enum MobileNetworkType {
        MOBILE_NETWORK_TYPE_2G,
        MOBILE_NETWORK_TYPE_3G,
        MOBILE_NETWORK_TYPE_4G,
        MOBILE_NETWORK_TYPE_UNKNOWN
    }

    /**
     * 获取连接类型
     */
    public static ConnectType getConnectType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A null active network, or one that is not connected, counts as disconnected, so a
        // network that is still connecting gives CONNECT_TYPE_DISCONNECT.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return ConnectType.CONNECT_TYPE_MOBILE;
            }
            if (type == ConnectivityManager.TYPE_WIFI) {
                return ConnectType.CONNECT_TYPE_WIFI;
            }
            // Any connected type other than mobile or wifi, such as ethernet, falls into
            // CONNECT_TYPE_OTHER.
            return ConnectType.CONNECT_TYPE_OTHER;
        }
        return ConnectType.CONNECT_TYPE_DISCONNECT;
    }

}
