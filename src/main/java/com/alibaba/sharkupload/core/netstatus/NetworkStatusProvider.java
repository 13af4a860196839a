/*
 * Keeps process-wide static network state: the current NetworkStatus, an id string for the current
 * network, and a listener list. onNetworkChanged recomputes both values through detectStatus and
 * then calls each non-null listener. getCurrentStatus computes the status lazily on first use with
 * the context from acj.a() and later returns the cached value until the next change. detectStatus
 * sets uniqueId as a side effect: a Wi-Fi SSID, a cell string "mcc:mnc:location:cid", or
 * NONET_UNIQUE_ID.
 */
package com.alibaba.sharkupload.core.netstatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;

import tb.acj;
import tb.wl;

/**
 * 【职责】 系统信息工具类
 */
public class NetworkStatusProvider {

    /**
     * Used as uniqueId when there is no active network or its type is neither Wi-Fi nor mobile.
     */
    public static final String NONET_UNIQUE_ID = "UPLOAD_NO_NET_ID";

    /**
     * 当前网络状态，此类可被当做即时网络检测工具直接使用.
     */
    private static NetworkStatus currentStatus = null;
    /**
     * 当前网络的唯一标示.
     */
    private static String uniqueId = NONET_UNIQUE_ID;
    /**
     * 监听改变的connectChangeListeners.
     */
    private static ArrayList<NetworkStatusChangedReceiver.NetStatusListener> listeners
            = new ArrayList<NetworkStatusChangedReceiver.NetStatusListener>();

    /**
     * 注册网络状态改变相关事件.
     */
    public static void addListener(NetworkStatusChangedReceiver.NetStatusListener listener) {
        // Null is ignored, but duplicates are not, so a listener added twice is called twice per
        // change.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 移除注册的改变事件.
     */
    public static void removeListener(NetworkStatusChangedReceiver.NetStatusListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first occurrence of a listener added more than once.
            listeners.remove(listener);
        }
    }

    /**
     * 网络状态变成变动.
     */
    public static void onNetworkChanged(Context context, Intent intent) {
        // Status and uniqueId are refreshed before any listener runs, so listeners calling
        // getCurrentStatus or getUniqueId see the new values.
        currentStatus = detectStatus(context);

        wl.a().i("NetworkStatusProvider", "网络状态发送变化 当前为=" + currentStatus);

        for (NetworkStatusChangedReceiver.NetStatusListener listener : listeners) {
            if (listener != null) {
                listener.onNetStatusChange();
            }
        }
    }

    /**
     * 返回当前网络的状态.
     */
    public static NetworkStatus getCurrentStatus() {
        if (currentStatus == null) {

            currentStatus = detectStatus(acj.a());

            wl.a().i("NetworkStatusProvider", "网络状态当前为=" + currentStatus);
        }

        return currentStatus;
    }

    /**
     * 返回当前网络的唯一ID标示.
     */
    public static String getUniqueId() {
        // Holds NONET_UNIQUE_ID until detectStatus first runs, even if a network is already up.
        return uniqueId;
    }



    /**
     * 检测当前系统网络的状态.
     */
    public static NetworkStatus detectStatus(Context context) {
        // Uses the given context here, while the SSID and cell helpers fetch their own from
        // acj.a().
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null) {
            uniqueId = NONET_UNIQUE_ID;
            return NetworkStatus.STATUS_NONET;
        }

        int type = info.getType();

        // Only Wi-Fi and mobile types are recognised; any other connection type falls to the last
        // branch and reports STATUS_NONET.
        if (type == ConnectivityManager.TYPE_WIFI) {
            uniqueId = getWifiSsid();
            return NetworkStatus.STATUS_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();

            uniqueId = getCellId();

            TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

            // Subtype 13 counts as 4G only when not roaming; a roaming subtype-13 link matches
            // none of the later tests and ends as STATUS_2G.
            if (subType == 13 && telephonyManager.isNetworkRoaming() != true) {
                // 区分 4G
                return NetworkStatus.STATUS_4G;
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                            && !telephonyManager.isNetworkRoaming())) {
                    // 区分 3G
                    return NetworkStatus.STATUS_3G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                            || subType == TelephonyManager.NETWORK_TYPE_EDGE
                            || (subType == TelephonyManager.NETWORK_TYPE_CDMA
                                && !telephonyManager.isNetworkRoaming())) {
                        // 区分 2G
                        return NetworkStatus.STATUS_2G;
                    } else {
                        // Every mobile subtype not listed above, and roaming EVDO_0 or CDMA, lands
                        // here, so unknown subtypes such as HSPA report STATUS_2G, the same as the
                        // explicit 2G branch.
                        return NetworkStatus.STATUS_2G;
                    }
        } else {
            uniqueId = NONET_UNIQUE_ID;
            return NetworkStatus.STATUS_NONET;
        }
    }


    /**
     * 获取ID
     */
    private static String getWifiSsid() {
        // Returned when any step below throws, since the catch keeps this default.
        String ssid = "emptyssid"; // 在异常的情况下 人工构造一个固定ID

        try {
            WifiManager wifiManager = (WifiManager) acj.a().getSystemService(
                        Context.WIFI_SERVICE);

            WifiInfo info = wifiManager.getConnectionInfo();

            wl.a().i("NetworkStatusProvider",
                    "wifi ssid:bssid " + info.getSSID() + ":" + info.getBSSID());

            ssid = info.getSSID();
        } catch (Throwable e) {
        }

        return ssid;
    }

    /**
     * Builds "mcc:mnc:location:cid"; each part that can't be read stays 0, so a total failure
     * gives "0:0:0:0".
     */
    private static String getCellId() {
        TelephonyManager tm = null;
        int mcc = 0;
        int mnc = 0;
        int cellLocation = 0;
        int cellCid = 0;

        try {
            tm = (TelephonyManager) acj.a()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String operator = tm.getNetworkOperator();

            // The first three characters become mcc and the rest mnc, so "12345" gives 123 and 45.
            // A short or non-numeric operator throws and leaves both at 0.
            mcc = Integer.parseInt(operator.substring(0, 3));
            mnc = Integer.parseInt(operator.substring(3));
        } catch (Throwable e) {
        }

        try {
            // mnc 2 reads a CDMA location (network id and base station id). Any other value,
            // including 0 after a failed parse, reads a GSM location (lac and cid). A cast to the
            // wrong type throws and leaves both at 0.
            if (mnc == 2) {
                CdmaCellLocation cl = (CdmaCellLocation) tm.getCellLocation();
                cellLocation = cl.getNetworkId();
                cellCid = cl.getBaseStationId();
            } else {
                GsmCellLocation cl = (GsmCellLocation) tm.getCellLocation();
                cellLocation = cl.getLac();
                cellCid = cl.getCid();
            }
        } catch (Throwable e) {
        }

        StringBuffer sbCellId = new StringBuffer();

        sbCellId.append(mcc).append(":").append(mnc).append(":").append(cellLocation).append(":")
                .append(cellCid);

        return sbCellId.toString();
    }

    public enum NetworkStatus {
        STATUS_NONET, STATUS_WIFI, STATUS_4G, STATUS_3G, STATUS_2G
    }
}
