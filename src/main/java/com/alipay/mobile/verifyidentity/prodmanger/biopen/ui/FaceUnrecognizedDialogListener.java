/*
 * Dialog button handler that only writes a debug log line, under BioListActivity's static log tag,
 * noting the face-unrecognized reminder. It changes no list or slider state.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.android.alibaba.ip.runtime.IpChange;

public final class FaceUnrecognizedDialogListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public FaceUnrecognizedDialogListener(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When $ipChange is non-null, it receives this listener, the dialog and the boxed which
        // value, and the log line is skipped.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            return;
        }
        VerifyLogCat.d(BioListActivity.getLogTag(), "人脸无法识别提醒");
    }
}
