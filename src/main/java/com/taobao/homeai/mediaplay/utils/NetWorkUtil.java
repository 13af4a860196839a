package com.taobao.homeai.mediaplay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's connection and tells its listener each time it changes: to Wi-Fi, to a
 * mobile network, or to none. release() stops watching.
 */
public class NetWorkUtil {

    public enum NETSTATE {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NONE
    }

    public interface NetworkStateListener {
        void onNetStateChanged(NETSTATE state);
    }

    private final Context context;
    private NetworkStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener != null) {
                listener.onNetStateChanged(currentState());
            }
        }
    };

    public NetWorkUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setNetStateListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    private NETSTATE currentState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETSTATE.NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETSTATE.NETWORK_WIFI : NETSTATE.NETWORK_MOBILE;
    }

    public boolean isConnected() {
        return currentState() != NETSTATE.NETWORK_NONE;
    }

    public boolean isCellular() {
        return currentState() == NETSTATE.NETWORK_MOBILE;
    }

    public boolean isWifi() {
        return currentState() == NETSTATE.NETWORK_WIFI;
    }

    public void release() {
        listener = null;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }
}
