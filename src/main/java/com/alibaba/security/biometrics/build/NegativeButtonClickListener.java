package com.alibaba.security.biometrics.build;

import android.view.View;

/**
 * The dialog's negative button: hands the dialog to the builder's negative listener.
 */
public class NegativeButtonClickListener implements View.OnClickListener {
    private final CommonDialog dialog;
    private final CommonDialog.Builder builder;

    public NegativeButtonClickListener(CommonDialog dialog, CommonDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog.dialog);
        }
    }
}
