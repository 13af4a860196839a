/*
 * Runnable that arms the widget's reset timer by reading a delay from its timer config. When that
 * delay is positive, it posts a new ResetDetectRunnable on the widget's handler.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.common.log.Logging;

public class DetectActionStartTask implements Runnable {
    /**
     * reference to the owner
     */
    public final DialogDetectActionWidget widget;

    public DetectActionStartTask(DialogDetectActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        try {
            int sleep = ActionTimer.getDelay(DialogDetectActionWidget.getTimerConfig(widget));
            // action timer is active
            if (sleep > 0) {
                // The task is stored on the widget first, and that stored reference is what gets
                // posted. A delay of zero or less schedules nothing, and an OutOfMemoryError is
                // logged rather than rethrown.
                DialogDetectActionWidget.setResetTask(widget, new ResetDetectRunnable(this));

                DialogDetectActionWidget.getHandler(widget).postDelayed(
                        DialogDetectActionWidget.getResetTask(widget), sleep);
            }
        } catch (OutOfMemoryError e) {
            Logging.e("DetectActionWidget", e);
        }

    }
}
