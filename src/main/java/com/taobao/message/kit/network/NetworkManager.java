/*
 * Watches connectivity broadcasts and passes each change to registered listeners. init registers a
 * DataNetworkListener once. On each broadcast that listener refreshes the network state cache in
 * NetworkUtil. It then passes the state read from the receiving context to a snapshot of the
 * listeners, and a state of 0 is reported as disconnected.
 */
package com.taobao.message.kit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络连接管理
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    private ConnectivityManager mConnectionManager;
    /**
     * Set after the first init, so later calls skip registering another receiver.
     */
    private volatile boolean hasInit = false;
    /**
     * Guarded by synchronizing on the set itself; duplicates collapse and notification order is
     * unspecified.
     */
    private final Set<INetworkChangeListener> networkChangeListenerSet = new HashSet<>(2);

    private NetworkManager() {
    }

    public static class NetworkManagerHolder {
        public static NetworkManager instance = new NetworkManager();

        private NetworkManagerHolder() {
        }
    }

    public static NetworkManager getInstance() {
        return NetworkManagerHolder.instance;
    }

    /**
     * Registers with the given context, so changes are only reported after this call, and no
     * listener is notified before it.
     */
    public void init(Context context) {
        if (!hasInit) {
            IntentFilter dataNetworkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(new DataNetworkListener(), dataNetworkFilter);
            hasInit = true;
        }
    }

    public class DataNetworkListener extends BroadcastReceiver {
        private DataNetworkListener() {
        }

        /**
         * Any Throwable, including one from a listener, is caught and logged, which ends that
         * round of notification for listeners not yet called.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    searchActiveDataNetworkType();
                    notifyDataNetworkTypeChanged(NetworkUtil.getNetworkState(context));
                }
            } catch (Throwable timerException) {
                MessageLog.e(TAG, timerException.getMessage());
            }
        }
    }


    public void addNetworkChangeListener(INetworkChangeListener networkChangeListener) {
        synchronized (networkChangeListenerSet) {
            networkChangeListenerSet.add(networkChangeListener);
        }
    }

    public void removeNetworkChangeListener(INetworkChangeListener networkChangeListener) {
        synchronized (networkChangeListenerSet) {
            networkChangeListenerSet.remove(networkChangeListener);
        }
    }


    private void searchActiveDataNetworkType() {
        if (mConnectionManager == null) {
            mConnectionManager = (ConnectivityManager) Env.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Reads the state from the application rather than from the broadcast's context.
        NetworkUtil.setNetworkStateCache(NetworkUtil.getNetworkState(Env.getApplication()));
    }

    /**
     * Copies the set under the lock and calls listeners outside it, so a listener may add or
     * remove listeners during its callback without a ConcurrentModificationException. Example:
     * state 0 gives connected false, and any other value gives true.
     */
    private void notifyDataNetworkTypeChanged(int dataNetworkType) {
        HashSet<INetworkChangeListener> tempListenerSet;
        synchronized (networkChangeListenerSet) {
            tempListenerSet = new HashSet<>(networkChangeListenerSet);
        }
        for (INetworkChangeListener iNetworkChangeListener : tempListenerSet) {
            iNetworkChangeListener.onNetworkChanged(dataNetworkType != 0, dataNetworkType);
        }
    }

    public static interface INetworkChangeListener {
        void onNetworkChanged(boolean connected, int netWorkType);
    }
}
