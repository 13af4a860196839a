/*
 * Broadcast receiver that refreshes the list adapter when it sees the framework user-leave hint
 * action or screen-off. It rebuilds the items from the activity's current menu list and ignores
 * all other actions.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BioListScreenReceiver extends BroadcastReceiver {
    public final BioListActivity activity;

    public BioListScreenReceiver(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action can be null. Calling equalsIgnoreCase on the constant strings means a null
        // action simply fails both checks.
        String action = intent.getAction();
        if ("com.alipay.mobile.framework.USERLEAVEHINT".equalsIgnoreCase(action)
                || Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {

            BioListActivity.getListAdapter(activity).refreshData(BioListActivity.getMenuList(activity),
                    BioListActivity.prepareItems(activity, BioListActivity.getMenuList(activity)));
        }
    }
}
