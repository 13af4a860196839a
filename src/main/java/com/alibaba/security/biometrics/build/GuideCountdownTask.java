package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;

/**
 * Counts the guide down once a second and clicks the verify button when it reaches zero.
 */
public class GuideCountdownTask implements Runnable {

    public final GuideWidget widget;

    public GuideCountdownTask(GuideWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Decrements before showing, so a countdown of 3 displays 2, 1, 0 and then clicks. At zero
        // or below it stops rescheduling.
        GuideWidget.decreaseCountdown(widget);
        if (GuideWidget.getCountdown(widget) >= 0) {
            GuideWidget.getVerifyButton(widget).setText("点击验证 (" + GuideWidget.getCountdown(widget) + ")");
        }
        if (GuideWidget.getCountdown(widget) <= 0) {
            GuideWidget.getVerifyButton(widget).performClick();
        } else {
            GuideWidget.getCountdownHandler(widget).postDelayed(this, 1000);
        }
    }
}
