/*
 * Click handler for the dialog activity's exit control that decides whether to alert on exit and
 * passes that flag to the BiometricsPresenter obtained from ServiceLocator.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.activity.ALBiometricsDialogActivity;

public class ExitClickListener2 implements View.OnClickListener {
    /**
     * reference to the owner
     */
    public final ALBiometricsDialogActivity activity;

    public ExitClickListener2(ALBiometricsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        BiometricsManager mn = ALBiometricsRuntime.mGlobalAlBiometricManager;
        // With no global manager the flag defaults to true; otherwise it comes from the manager's
        // config, which getConfig builds with defaults if none was set.
        boolean alert = mn != null ? mn.getConfig().isShouldAlertOnExit() : true;
        ServiceLocator.get(BiometricsPresenter.class).setCameraPreview(alert);
    }

}
