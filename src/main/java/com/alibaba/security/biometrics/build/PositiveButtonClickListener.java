package com.alibaba.security.biometrics.build;

import android.view.View;

/**
 * The dialog's positive button: hands the dialog to the builder's positive listener.
 */
public class PositiveButtonClickListener implements View.OnClickListener {
    private final CommonDialog dialog;
    private final CommonDialog.Builder builder;

    public PositiveButtonClickListener(CommonDialog dialog, CommonDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog.dialog);
        }
    }
}
