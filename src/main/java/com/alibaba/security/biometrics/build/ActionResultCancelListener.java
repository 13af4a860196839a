/*
 * Click handler for the cancel path of a DetectActionResultWidget: it reports action code 20002
 * with flag 1 and the stored value to the widget's action listener, then hides the widget and
 * records log event 10042.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

public class ActionResultCancelListener implements View.OnClickListener {

    public final DetectActionResultWidget widget;
    public final int                      value;

    public ActionResultCancelListener(DetectActionResultWidget widget, int value) {
        this.widget = widget;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (DetectActionResultWidget.getActionListener(widget) != null) {
            DetectActionResultWidget.getActionListener(widget).onActionResult(20002, 1, value);
        }
        // Clearing the action button's click listener before hiding means later taps on that
        // button do nothing.
        DetectActionResultWidget.getActionButton(widget).setOnClickListener(null);
        widget.setVisibility(View.GONE);
        LocalBizLogRecorder.getInstance().record("10042", null);
    }
}
