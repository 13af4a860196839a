package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

/**
 * Applies a step, but never within one second of the previous step.
 */
public class DetectActionStepTask implements Runnable {
    /**
     * reference to the owner
     */
    public final DialogDetectActionWidget widget;
    /**
     * the step to apply
     */
    public final int step;

    public DetectActionStepTask(DialogDetectActionWidget widget, int step) {
        this.widget = widget;
        this.step = step;
    }

    @Override
    public void run() {
        // less than a second since the last step: try again later
        if (System.currentTimeMillis() - DialogDetectActionWidget.getLastStepTime(widget) < 1000L) {
            // Retries in 500 ms by reposting the task the widget holds now, which may differ from
            // this one.
            DialogDetectActionWidget.getHandler(widget).postDelayed(DialogDetectActionWidget.getStepTask(widget), 500);
            return;
        }

        widget.cancelAutoDetect();
        widget.cancelActionTimer();
        DialogDetectActionWidget.applyStep(widget, step);

    }

}
