/*
 * Dialog button handler whose only effect is a debug log line under the list activity's log tag.
 * It changes no list or slider state.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.mobile.verifyidentity.log.VerifyLogCat;

public final class BioListFaceNotRecognizedDialogListener implements DialogInterface.OnClickListener {
    public final BioListActivity activity;

    public BioListFaceNotRecognizedDialogListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VerifyLogCat.d(BioListActivity.getLogTag(), "人脸无法识别提醒");
    }
}
