/*
 * Runnable that sets a detail activity's title text to a string captured at construction, so the
 * update can be posted and run later.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailTitleTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;
    public final String title;

    public BioDetailTitleTask(BioDetailActivity activity, String str) {
        this.activity = activity;
        this.title = str;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // The title is fixed when the task is built; any later title change elsewhere does not
            // alter what this run applies.
            BioDetailActivity.setTitleText(this.activity, this.title);
        }
    }
}
