package com.alibaba.security.biometrics.build;

import android.app.Dialog;

/**
 * What a dialog's negative button does until the builder is given its own listener: closes the
 * dialog.
 */
public class DefaultNegativeListener implements CommonDialog.NegativeClickListener {
    public DefaultNegativeListener(CommonDialog.Builder builder) {
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }
}
