/*
 * Runnable that records a new slider status on one row of the biometric list and redraws the list.
 * It writes the status into the row's BioMenuData, rebuilds the adapter data through prepareItems,
 * then updates the menu views and refreshes the layout.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData;
import com.android.alibaba.ip.runtime.IpChange;

public final class UpdateSliderStatusTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;
    public final int position;
    public final String status;

    public UpdateSliderStatusTask(BioListActivity activity, int position, String status) {
        this.activity = activity;
        this.position = position;
        this.status = status;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // A null menu list ends the task before anything changes. Otherwise position must be a
        // valid index and its row non-null, because get and the field write are done without
        // checks.
        if (BioListActivity.getMenuList(activity) == null) {
            return;
        }

        BioMenuData bioMenuData = BioListActivity.getMenuList(activity).get(position);
        bioMenuData.sliderStatus = this.status;
        BioListActivity.getListAdapter(activity).refreshData(BioListActivity.getMenuList(activity), BioListActivity.prepareItems(activity, BioListActivity.getMenuList(activity)));
        BioListActivity.updateMenuViews(activity, BioListActivity.getMenuList(activity));
        BioListActivity.refreshLayout(activity);
    }
}
