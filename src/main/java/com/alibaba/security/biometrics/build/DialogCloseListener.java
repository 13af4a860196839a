/*
 * Positive-button listener for a CommonDialog that dismisses a non-null dialog and then always
 * calls the flow's handleConfirm, even for a null dialog.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;

public class DialogCloseListener implements CommonDialog.PositiveClickListener {
    /**
     * reference of the owner
     */
    public final BiometricsFlow host;

    public DialogCloseListener(BiometricsFlow host) {
        this.host = host;
    }

    @Override
    public void onClick(Dialog dialog) {
        if(dialog != null) {
            dialog.dismiss();
        }
        host.handleConfirm();
    }

}
