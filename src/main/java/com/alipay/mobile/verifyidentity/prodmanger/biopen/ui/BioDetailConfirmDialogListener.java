/*
 * Dialog click handler that writes a behavior log entry through BioDetailActivity, tagged with
 * selectCode "0" and the activity's current scene id.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public final class BioDetailConfirmDialogListener implements DialogInterface.OnClickListener {
    public final BioDetailActivity activity;

    public BioDetailConfirmDialogListener(BioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // A new map is built on each click, so entries from earlier clicks never carry over.
        Map<String, String> params = new HashMap<>();
        params.put("selectCode", "0");
        // The scene id is read when the click happens, not when the listener is constructed.
        params.put("sceneId", BioDetailActivity.getSceneId(activity));
        BioDetailActivity.logBehavior(activity,"UC-MobileIC-20180315-4", "", params);
    }
}
