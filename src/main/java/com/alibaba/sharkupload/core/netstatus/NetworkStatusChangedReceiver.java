/*
 * Forwards each broadcast it receives to NetworkStatusProvider, which recomputes the network state
 * and calls the registered NetStatusListener instances declared here.
 */
package com.alibaba.sharkupload.core.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 【职责】广播Receiver
 */
public class NetworkStatusChangedReceiver extends BroadcastReceiver {
    public NetworkStatusChangedReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is passed along; status detection itself works from the context.
        NetworkStatusProvider.onNetworkChanged(context, intent);
    }

    public interface NetStatusListener {
        void onNetStatusChange();
    }

}
