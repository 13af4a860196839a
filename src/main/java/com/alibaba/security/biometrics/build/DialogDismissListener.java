/*
 * Negative-button listener that only dismisses the dialog; onClick never reads the stored flow
 * reference.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;

public class DialogDismissListener implements CommonDialog.NegativeClickListener {
    /**
     * owner reference for the component
     */
    public final BiometricsFlow host;

    public DialogDismissListener(BiometricsFlow host) {
        this.host = host;
    }

    @Override
    public void onClick(Dialog dialog) {
        // There is no null check here, so a non-null dialog is required.
        dialog.dismiss();
    }
}
