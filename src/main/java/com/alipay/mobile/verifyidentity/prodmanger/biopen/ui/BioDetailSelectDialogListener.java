/*
 * Records a behavior log entry when a dialog button is pressed, tagged with the detail activity's
 * scene id.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public final class BioDetailSelectDialogListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;

    public BioDetailSelectDialogListener(BioDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
            return;
        }
        HashMap hashMap = new HashMap();
        // selectCode is always the string 0. sceneId is read at click time, so the entry carries
        // the scene id current when the button is pressed, and an empty string is passed as the
        // second logBehavior argument.
        hashMap.put("selectCode", "0");
        hashMap.put("sceneId", BioDetailActivity.getSceneId(this.activity));
        BioDetailActivity.logBehavior(this.activity, "UC-MobileIC-20180315-4", "", hashMap);
    }
}
