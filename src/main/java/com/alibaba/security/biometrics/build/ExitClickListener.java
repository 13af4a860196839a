/*
 * Close-button handler that passes the config's alert-on-exit flag to the presenter's
 * setCameraPreview, using true when config is null.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {

    public final BiometricsPresenter presenter;

    public ExitClickListener(BiometricsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // true is kept when config has not been set, for example before init.
        boolean shouldAlert = true;
        if (presenter.config != null) {
            shouldAlert = presenter.config.isShouldAlertOnExit();
        }
        presenter.setCameraPreview(shouldAlert);
    }
}
