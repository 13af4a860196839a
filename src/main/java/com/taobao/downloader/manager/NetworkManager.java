/*
 * Tracks the device's connection type and speed in one shared NetworkState and reports type
 * changes. The singleton is built on the first getInstance call that has a non-null context. It
 * takes an initial reading, copies the type into DownloaderConfig.currentNetType and registers a
 * connectivity broadcast receiver. Each broadcast re-reads the state, updates the config copy and
 * calls the single listener only if the type changed.
 */
package com.taobao.downloader.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.net.ConnectivityManagerCompat;
import android.telephony.TelephonyManager;

import com.taobao.downloader.DownloaderConfig;

import java.io.Serializable;

import app.media.DownloadLog;

/**
 * desc: 网络管理器
 */

public class NetworkManager {

    private NetChangeListener listener;
    private Context context;
    private NetworkState state;
    private BroadcastReceiver receiver;

    private static NetworkManager instance;

    /**
     * Later calls ignore their context and return the existing instance; null is returned only
     * while no instance exists and the context is null.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new NetworkManager(context);
            } else {
                return null;
            }
        }

        return instance;
    }

    public interface NetChangeListener extends Serializable {
        void onChange(NetworkState state);
    }

    /**
     * 网络状态
     */
    public static class NetworkState {
        /**
         * 0 for no network or an error, 1 for metered Wi-Fi, 2 for any non-Wi-Fi network, 4 for
         * unmetered Wi-Fi.
         */
        public int type;
        /**
         * On Wi-Fi this is the link speed in Mbps; on other networks it is the TelephonyManager
         * network-type code; after a reset it is 0.
         */
        public int speed;
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live object that refreshState mutates in place, so callers see later updates.
     */
    public NetworkState getState() {
        return state;
    }

    private NetworkManager(Context context) {
        this.context = context;
        this.state = new NetworkState();
        refreshState();
        DownloaderConfig.currentNetType = this.state.type;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The old type is saved before refreshState overwrites the shared state. A change
                // in speed alone is not reported.
                int currentType = state.type;
                refreshState();
                DownloaderConfig.currentNetType = state.type;

                if (currentType == state.type) {    //网络未变化
                    DownloadLog.debug("NetworkManager", "network status is not changed", "netType", Integer.valueOf(currentType));
                    return;
                }

                if (listener != null) {
                    listener.onChange(state);
                }
            }
        };

        // If registration fails, the error is only printed and the state keeps its first reading.
        try {
            context.registerReceiver(receiver, filter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 更新网络状态
     */
    private void refreshState() {

        // Any failure, such as a missing system service, falls back to type 0 and speed 0.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                resetState();
                return;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                resetState();
                return;
            }

            if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {//非Wi-Fi网络
                state.type = 2;
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                state.speed = mTelephonyManager.getNetworkType();

            } else {
                if (isMetered(connectivityManager)) {   //按流量计费的网络
                    state.type = 1;
                } else {
                    state.type = 4;
                }

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                state.speed = wifiManager.getConnectionInfo().getLinkSpeed(); //连接速度
            }
        } catch (Throwable throwable) {
            resetState();
        }
    }

    /**
     * Uses the platform call on API 16 and up and the support-library compat call below that; any
     * exception counts as unmetered, which gives type 4.
     */
    private boolean isMetered(ConnectivityManager connectivityManager) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return connectivityManager.isActiveNetworkMetered();
            }

            return ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        state.type = 0;
        state.speed = 0;
    }

}
