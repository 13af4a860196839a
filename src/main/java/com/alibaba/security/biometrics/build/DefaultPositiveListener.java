package com.alibaba.security.biometrics.build;

import android.app.Dialog;

/**
 * What a dialog's positive button does until the builder is given its own listener: closes the
 * dialog.
 */
public class DefaultPositiveListener implements CommonDialog.PositiveClickListener {
    public DefaultPositiveListener(CommonDialog.Builder builder) {
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }
}
