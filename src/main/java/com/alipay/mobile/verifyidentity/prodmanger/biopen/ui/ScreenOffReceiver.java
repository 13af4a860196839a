/*
 * Broadcast receiver for the biometric list screen. When the screen turns off, or when the
 * framework's USERLEAVEHINT action arrives, it rebuilds the list adapter's data from the
 * activity's current menu list and the items that prepareItems derives from it.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class ScreenOffReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public ScreenOffReceiver(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                    new Object[]{this, context, intent});
            return;
        }
        String action = intent.getAction();
        // Actions are matched case-insensitively. A null action, or any other action delivered
        // here, matches neither check and is ignored.
        if ("com.alipay.mobile.framework.USERLEAVEHINT".equalsIgnoreCase(action) || Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
            BioListActivity.getListAdapter(activity).refreshData(BioListActivity.getMenuList(activity), BioListActivity.prepareItems(activity, BioListActivity.getMenuList(activity)));
        }
    }
}
