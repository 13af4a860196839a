/*
 * Network and device queries built on ConnectivityManager and ActivityManager.
 * getNetworkInfoString scans every network for one that is connected or connecting, and
 * isNetworkAvailable reduces that to a boolean. getConnectType classifies the active network, and
 * c() returns that classification by name for the application context. Memory, core count and VPN
 * use are read directly.
 */
package com.taobao.homeai.foundation.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;

public class LtNetWorkUtils {
    public static transient volatile IpChange $ipChange;
    private static boolean initialFlag = true;
    private static boolean secondaryFlag = false;
    public static enum ConnectType {
        CONNECT_TYPE_WIFI, CONNECT_TYPE_MOBILE, CONNECT_TYPE_OTHER, CONNECT_TYPE_DISCONNECT;

        public static transient volatile IpChange $ipChange;
    };
    public static enum MobileNetworkType {
        MOBILE_NETWORK_TYPE_2G, MOBILE_NETWORK_TYPE_3G, MOBILE_NETWORK_TYPE_4G, MOBILE_NETWORK_TYPE_UNKNOWN;

        public static transient volatile IpChange $ipChange;
    };
    /**
     * check current Network exist
     *
     * @param context
     * @return exist return true, otherwise false
     */
    public static boolean isNetworkAvailable(Context context) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, it receives the call and its result is returned. a(), b(), c()
        // and isVpnUsed have no such check.
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }

        // True as soon as any network is connected or connecting, which need not be the active
        // one.
        return getNetworkInfoString(context) != null;
    }

    public static String getNetworkInfoString(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connManager)
            return null;
        NetworkInfo[] infos = connManager.getAllNetworkInfo();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++)
            {
                if (infos[i] != null)
                {
                    NetworkInfo.State state = (infos[i]).getState();
                    // The first entry in CONNECTED or CONNECTING state wins, and null slots and
                    // other states are skipped. Null is returned if no entry qualifies or no
                    // ConnectivityManager is available.
                    if ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING))
                    {
                        String extraInfo = infos[i].getExtraInfo();
                        // Type and subtype are separated by a space, and extraInfo follows the
                        // subtype directly. String concatenation renders a null extraInfo as
                        // "null".
                        return infos[i].getTypeName() + " " + infos[i].getSubtypeName() + extraInfo;
                    }
                }
            }
        }
        return null;
    }

    public static ConnectType getConnectType(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (ConnectType)ipChange.ipc$dispatch("c.(Landroid/content/Context;)Lcom/taobao/homeai/foundation/utils/LtNetWorkUtils$ConnectType;", new Object[]{context});
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but not yet connected counts as disconnected. Any type other
        // than Wi-Fi and mobile, such as Ethernet, maps to CONNECT_TYPE_OTHER.
        if (info != null && info.isConnected()) {
            switch ((info).getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return ConnectType.CONNECT_TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return ConnectType.CONNECT_TYPE_MOBILE;
                default:
                    return ConnectType.CONNECT_TYPE_OTHER;
            }
        }
        return ConnectType.CONNECT_TYPE_DISCONNECT;
    }

    /** The device's total memory in MB. */
    public static long a() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Returns 0 when no ActivityManager can be obtained.
        if (am == null) {
            return 0;
        }
        am.getMemoryInfo(info);
        // totalMem is in bytes and integer division drops the remainder, so 3,900,000,000 bytes
        // gives 3719 MB.
        return info.totalMem / (1024 * 1024);
    }

    /** The number of CPU cores. */
    public static int b() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The app's current connect type, by name. */
    public static String c() {
        // The result is the enum constant's name, for example "CONNECT_TYPE_WIFI".
        return getConnectType(AppGlobals.getApplication()).name();
    }

    /** Whether the active network goes through a VPN. */
    public static boolean isVpnUsed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no ConnectivityManager, no active network, or no capabilities for
        // it. Otherwise the result is true only if the VPN transport is present.
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

}
