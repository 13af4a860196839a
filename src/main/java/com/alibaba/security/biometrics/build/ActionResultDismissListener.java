/*
 * Click handler that reports the stored action id with flag 0 and the stored value to the widget's
 * action listener, then hides the widget and records the same log event 10042 as the cancel path.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

public class ActionResultDismissListener implements View.OnClickListener {

    public final DetectActionResultWidget widget;
    public final int                      actionId;
    public final int                      value;

    public ActionResultDismissListener(DetectActionResultWidget widget, int actionId, int value) {
        this.widget = widget;
        this.actionId = actionId;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched twice; when it is null only the callback is skipped, and the
        // button is still cleared and the widget hidden.
        if (DetectActionResultWidget.getActionListener(widget) != null) {
            DetectActionResultWidget.getActionListener(widget).onActionResult(actionId, 0, value);
        }
        DetectActionResultWidget.getActionButton(widget).setOnClickListener(null);
        widget.setVisibility(View.GONE);
        LocalBizLogRecorder.getInstance().record("10042", null);
    }
}
