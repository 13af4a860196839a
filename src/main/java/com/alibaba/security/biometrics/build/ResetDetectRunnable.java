/*
 * Runnable that ends the dialog widget's action animation state, resets the action and stamps the
 * current time as the last action time.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

public class ResetDetectRunnable implements Runnable {

    public final DetectActionStartTask holder;

    public ResetDetectRunnable(DetectActionStartTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DialogDetectActionWidget.setAnimating(holder.widget, false);
        holder.widget.resetAction();
        // The timestamp is set after resetAction, so it marks when the reset finished.
        DialogDetectActionWidget.setLastActionTime(holder.widget, System.currentTimeMillis());
    }
}
