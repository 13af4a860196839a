/*
 * A single broadcast receiver for connectivity changes. register attaches the one private instance
 * to the given Context for CONNECTIVITY_ACTION. onReceive turns each matching broadcast into the
 * enum name of the current connection type and passes it to handleConnectType. That method splits
 * the disconnect case from every other type and walks the listener list in each branch.
 */
package com.taobao.android.cmykit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.LtNetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;

    private List<Object> listeners = new ArrayList<>();

    /**
     * Created when the class loads. The private constructor allows no other instance, so register
     * always attaches this one.
     */
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    private NetStateChangeReceiver() {
    }

    /** Registers the one receiver for connectivity broadcasts, as the app's start does with the app's own. */
    public static void register(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            return;
        }
        // Ignores any other action that reaches this receiver.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            handleConnectType(LtNetWorkUtils.getConnectType(context).name());
        }
    }

    private void handleConnectType(String connectType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, connectType});
            return;
        }
        // Uses reference comparison rather than equals. It holds because both sides come from
        // Enum.name(), which returns the same stored String for a given constant.
        if (connectType == LtNetWorkUtils.ConnectType.CONNECT_TYPE_DISCONNECT.name()) {
            for (Object object : listeners) {
            }
        } else {
            for (Object object : listeners) {
            }
        }
    }


}
