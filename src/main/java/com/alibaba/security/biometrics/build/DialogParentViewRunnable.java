/*
 * A Runnable that, when run, clears a state flag on the given dialog parent view by passing false
 * to that view's static setter.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;

public class DialogParentViewRunnable implements Runnable {

    public final ALBiometricsDialogParentView parentView;

    public DialogParentViewRunnable(ALBiometricsDialogParentView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void run() {
        ALBiometricsDialogParentView.setStateFlag(parentView, false);
    }
}
