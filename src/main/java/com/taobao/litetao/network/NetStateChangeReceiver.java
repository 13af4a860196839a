/*
 * Turns system connectivity-change broadcasts into calls on registered listeners, all through one
 * shared receiver instance. register and unregister attach that instance to a Context. Each
 * broadcast reads the current connection type, and listeners get a() on a disconnect or a(String)
 * with the type name otherwise.
 */
package com.taobao.litetao.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.LtNetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;
    private List<Object> listeners = new ArrayList<>();

    /**
     * The holder creates the instance on first use of InstanceHolder, and class initialization
     * guarantees that happens once per class loader.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final NetStateChangeReceiver instance = new NetStateChangeReceiver();

        public static NetStateChangeReceiver getInstance() {
            return instance;
        }
    }

    private NetStateChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            onConnectivityChanged(LtNetWorkUtils.getConnectType(context).name());
        }
    }

    public static void register(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering the shared instance lets unregister later pass the same object.
        context.registerReceiver(InstanceHolder.getInstance(), filter);
    }

    /**
     * Adds to the shared instance's list; duplicates are kept, so a listener added twice is called
     * twice per broadcast.
     */
    public static void a(a_2 listener) {
        InstanceHolder.getInstance().listeners.add(listener);
    }

    public static void unregister(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            // Android throws IllegalArgumentException if this receiver is not registered with the
            // given context.
            context.unregisterReceiver(InstanceHolder.getInstance());
        }
    }

    private void onConnectivityChanged(String netType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, netType});
        } else if (netType == LtNetWorkUtils.ConnectType.CONNECT_TYPE_DISCONNECT.name()) {
            // The disconnected type gets the no-argument call; every other type name is passed on
            // through a(String), in the order listeners were added.
            for (Object next : this.listeners) {
                ((a_2) next).a();
            }
        } else {
            for (Object next2 : this.listeners) {
                ((a_2) next2).a(netType);
            }
        }
    }
}
