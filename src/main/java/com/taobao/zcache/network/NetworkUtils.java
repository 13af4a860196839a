/*
 * Classifies the device's current connection and hex-encodes MD5 digests. getNetworkStatus reads
 * the app context from ZCacheQueueConfig2 and returns None when there is no active, available
 * network. It returns WiFi when the Wi-Fi interface is connected or connecting. Otherwise it maps
 * the telephony network type to slow or fast cellular. md5Hex turns bytes into a 32-character
 * lowercase hex string, or null.
 */
package com.taobao.zcache.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.taobao.zcache.ZCacheQueueConfig2;
import com.taobao.zcache.core.NetworkStatus;

import java.security.MessageDigest;

public class NetworkUtils {
    public static NetworkStatus getNetworkStatus() {
        Context ctx = ZCacheQueueConfig2.getContext();

        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a missing service is
        // reported as no network.
        ConnectivityManager connMgr =(ConnectivityManager)(ctx.getSystemService("connectivity"));
        if(connMgr == null) return NetworkStatus.None;

        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if(activeInfo!=null && activeInfo.isAvailable()){
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(wifi != null){
                NetworkInfo.State wifiState = wifi.getState();
                // A link still joining Wi-Fi already counts as WiFi, so it is never reported as
                // cellular while it connects.
                if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED
                        || wifiState == NetworkInfo.State.CONNECTING)) {
                    return NetworkStatus.WiFi;
                }
            }

            int type;

            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 29 getDataNetworkType is used, which needs phone-state permission; without
            // it the SecurityException leaves type 0 (NETWORK_TYPE_UNKNOWN), which ends up as
            // FastCellular.
            if(Build.VERSION.SDK_INT>=29) {
                try {
                    type=tm.getDataNetworkType();
                }catch (SecurityException e){
                    type=0;
                }
            }else {
                type=tm.getNetworkType();
            }

            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkStatus.SlowCellular;
                // Unknown types and every type not listed above, such as 3G and LTE, fall here.
                default:
                    return NetworkStatus.FastCellular;
            }
        }
        else
            return NetworkStatus.None;
    }

    public static String md5Hex(byte[] source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] mdbyte = messageDigest.digest(source);
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aMdbyte : mdbyte) {
                // Masking maps a signed byte to 0..255 so no sign-extended hex appears, e.g. -1
                // becomes 255, giving "ff", while 10 becomes "a", padded to "0a" below.
                int val = ((int) aMdbyte) & 0xff;
                if (val < 16) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(Integer.toHexString(val));
            }
            return stringBuilder.toString();

        } catch (Exception e) {
            // Any failure gives null, the same result as null input.
            return null;
        }
    }
}
