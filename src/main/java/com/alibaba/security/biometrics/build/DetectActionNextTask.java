/*
 * Runnable that moves a dialog detect-action widget forward by one step by asking the provider for
 * index + 1.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

public class DetectActionNextTask implements Runnable {
    /**
     * reference to the owner
     */
    public final DialogDetectActionWidget widget;
    /**
     * reference to the action provider
     */
    public final DetectActionWidget.Callback provider;
    /**
     * the current index
     */
    public final int index;

    public DetectActionNextTask(DialogDetectActionWidget widget, DetectActionWidget.Callback provider, int index) {
        this.widget = widget;
        this.provider = provider;
        this.index = index;
    }

    @Override
    public void run() {
        // A null result ends the sequence with nothing shown; otherwise showAction gets the
        // config, the same provider and index + 1.
        DazzleCollectConfig next = provider.a(index + 1);
        if (next != null) {
            widget.showAction(next, provider, index + 1);
        }
    }
}
