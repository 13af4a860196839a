// Stand-in for the white-screen monitor's system collector (com.taobao.monitor.terminator.collector): reports the process's memory and the network state, then finishes.
package com.taobao.monitor.terminator.collector;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class SystemCollector {
    public void collect(Activity activity, CollectListener listener) {
        Runtime runtime = Runtime.getRuntime();
        Map<String, Object> memory = new HashMap<>();
        memory.put("usedMemory", runtime.totalMemory() - runtime.freeMemory());
        memory.put("maxMemory", runtime.maxMemory());
        listener.onInfo("Memory", memory);

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        Map<String, Object> net = new HashMap<>();
        net.put("connected", network != null && network.isConnected());
        listener.onInfo("Network", net);

        listener.onFinish();
    }
}
