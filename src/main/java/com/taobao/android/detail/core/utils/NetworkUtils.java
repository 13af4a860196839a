/*
 * Answers network questions: whether the connection is slow, whether any network is up, a short
 * text describing it, and which connection kind and mobile generation is active. Slowness comes
 * from anetwork's Monitor; the rest comes from the ConnectivityManager obtained from the passed
 * Context. isNetworkConnected is built on getActiveNetworkDescription, and getMobileNetworkType
 * hands the active mobile subtype to a private mapping into MobileNetworkType. Every method
 * forwards to the $ipChange hook instead when it is set.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import anetwork.channel.monitor.Monitor.NetworkSpeed;

import anetwork.channel.monitor.Monitor;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NetworkUtils {
    /**
     * Instant-reload hook; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * True only when Monitor reports exactly Slow; any other reported value gives false.
     */
    public static boolean isSlowNetwork() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        NetworkSpeed netSpeed = Monitor.getNetworkSpeed();
        NetworkSpeed networkSpeed = NetworkSpeed.Slow;
        return networkSpeed == netSpeed;
    }

    /**
     * True when some network is connected or still connecting, since that is when
     * getActiveNetworkDescription returns non-null; a connecting network therefore counts as
     * connected here.
     */
    public static boolean isNetworkConnected(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        return getActiveNetworkDescription(context) != null;
    }

    /**
     * Scans every NetworkInfo in array order and describes the first one that is CONNECTED or
     * CONNECTING as its type name, a space, then the subtype name with the extra info appended
     * directly after it. Returns null when there is no ConnectivityManager, no network list, or no
     * such network.
     */
    public static String getActiveNetworkDescription(Context context) {
        String extraInfo;
        NetworkInfo.State state;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (int index = 0; index < allNetworkInfo.length; index++) {
                if (allNetworkInfo[index] != null) {
                    state = allNetworkInfo[index].getState();
                    // Networks in any other state, such as DISCONNECTED or SUSPENDED, are passed
                    // over in favour of a later one in the array.
                    if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
                        extraInfo = allNetworkInfo[index].getExtraInfo();
                        return allNetworkInfo[index].getTypeName() + " " + allNetworkInfo[index].getSubtypeName() + extraInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike getActiveNetworkDescription, this looks only at the active network and requires it to
     * be fully connected, so a connecting network gives DISCONNECT.
     */
    public static ConnectType getConnectType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ConnectType) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Lcom/taobao/android/detail/core/utils/NetworkUtils$ConnectType;", new Object[]{context});
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ConnectType connectType = ConnectType.CONNECT_TYPE_DISCONNECT;
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return connectType;
        }
        int type = activeNetworkInfo.getType();
        // Every other type, such as
        // ethernet or bluetooth, becomes OTHER.
        return type != ConnectivityManager.TYPE_MOBILE ? type != ConnectivityManager.TYPE_WIFI ? ConnectType.CONNECT_TYPE_OTHER : ConnectType.CONNECT_TYPE_WIFI : ConnectType.CONNECT_TYPE_MOBILE;
    }

    public static MobileNetworkType getMobileNetworkType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MobileNetworkType) ipChange.ipc$dispatch("d.(Landroid/content/Context;)Lcom/taobao/android/detail/core/utils/NetworkUtils$MobileNetworkType;", new Object[]{context});
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Gives UNKNOWN unless the active network is mobile and connected, so Wi-Fi or no network
        // at all yields UNKNOWN rather than a generation.
        return (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE || !activeNetworkInfo.isConnected()) ? MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN : getMobileNetworkTypeBySubtype(activeNetworkInfo.getSubtype());
    }

    /**
     * Called only from getMobileNetworkType, with the subtype of a connected mobile network.
     */
    private static MobileNetworkType getMobileNetworkTypeBySubtype(int subtype) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MobileNetworkType) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/detail/core/utils/NetworkUtils$MobileNetworkType;", new Object[]{new Integer(subtype)});
        }
        // Subtypes are TelephonyManager.NETWORK_TYPE_* values. GPRS, EDGE, CDMA, 1xRTT and IDEN
        // map to 2G, the UMTS/EVDO/HSPA family and EHRPD map to 3G, and LTE maps to 4G.
        // Anything unlisted, including 0, is UNKNOWN.
        if (subtype == TelephonyManager.NETWORK_TYPE_GPRS || subtype == TelephonyManager.NETWORK_TYPE_EDGE || subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype == TelephonyManager.NETWORK_TYPE_1xRTT || subtype == TelephonyManager.NETWORK_TYPE_IDEN) {
            return MobileNetworkType.MOBILE_NETWORK_TYPE_2G;
        }
        if (subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == TelephonyManager.NETWORK_TYPE_HSDPA || subtype == TelephonyManager.NETWORK_TYPE_HSUPA || subtype == TelephonyManager.NETWORK_TYPE_HSPA || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B || subtype == TelephonyManager.NETWORK_TYPE_EHRPD || subtype == TelephonyManager.NETWORK_TYPE_HSPAP) {
            return MobileNetworkType.MOBILE_NETWORK_TYPE_3G;
        }
        return subtype == TelephonyManager.NETWORK_TYPE_LTE ? MobileNetworkType.MOBILE_NETWORK_TYPE_4G : MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Mobile generations returned by getMobileNetworkType; UNKNOWN covers unlisted subtypes as
     * well as the non-mobile or disconnected case, so callers cannot tell these apart.
     */
    public enum MobileNetworkType {
        MOBILE_NETWORK_TYPE_2G,
        MOBILE_NETWORK_TYPE_3G,
        MOBILE_NETWORK_TYPE_4G,
        MOBILE_NETWORK_TYPE_UNKNOWN;

        public static transient volatile IpChange $ipChange;

        // Instant-reload super dispatch; no super method is known here, so every call fails.
        public static Object ipc$super(MobileNetworkType type, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()),
                    "com/taobao/android/detail/core/utils/NetworkUtils$MobileNetworkType"));
        }
    }

    /**
     * Connection kinds returned by getConnectType; DISCONNECT stands for no active network or one
     * that is not yet connected.
     */
    public enum ConnectType {
        CONNECT_TYPE_WIFI,
        CONNECT_TYPE_MOBILE,
        CONNECT_TYPE_OTHER,
        CONNECT_TYPE_DISCONNECT;

        public static transient volatile IpChange $ipChange;

        // Instant-reload super dispatch; no super method is known here, so every call fails.
        public static Object ipc$super(ConnectType type, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/utils/NetworkUtils$ConnectType"));
        }
    }
}
