package com.zenrelin.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network for the HTTP DNS module: a change of the connected network asks for fresh
 * answers (HTTPDNSREQUEST_NETWORKCHANGE), and the current network goes with each request.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private Context context;
    private String lastNetwork;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String network = getNetworkInformation();
            if (network != null && !network.equals(lastNetwork)) {
                lastNetwork = network;
                HttpDns.getInstance().httpDnsRequest(ThreadType.HTTPDNSREQUEST_NETWORKCHANGE);
            } else {
                lastNetwork = network;
            }
        }
    };

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetworkContext(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        lastNetwork = getNetworkInformation();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The connected network as a request parameter (net=wifi, net=mobile...), or null with none. */
    public String getNetworkInformation() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return "net=" + info.getTypeName().toLowerCase();
    }

    public synchronized void close() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
