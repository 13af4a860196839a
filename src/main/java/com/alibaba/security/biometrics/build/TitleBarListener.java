/*
 * Close button handler in the title bar that passes each click to the widget's close listener and
 * does nothing when none is set.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;

public class TitleBarListener implements View.OnClickListener {

    public final TitleBarWidget widget;

    public TitleBarListener(TitleBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (TitleBarWidget.getOnCloseListener(widget) != null) {
            TitleBarWidget.getOnCloseListener(widget).onClick(v);
        }
    }
}
