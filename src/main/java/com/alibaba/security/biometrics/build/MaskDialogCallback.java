/*
 * Relays a mask dialog's dismiss and cancel events to an optional MaskListener, and on dismiss it
 * also hides the widget's mask dialog view.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.custom.MaskView;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.biometrics.logic.view.widget.dialog.MaskDialogView;

public class MaskDialogCallback implements MaskDialogView.DialogListener {
    public final DialogDetectActionWidget widget;
    public final MaskView.MaskListener listener;

    public MaskDialogCallback(DialogDetectActionWidget widget, MaskView.MaskListener listener) {
        this.widget = widget;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }

        // The view is hidden after the listener has been told, and even when no listener was
        // given; cancel leaves the view visible.
        DialogDetectActionWidget.getMaskDialogView(widget).setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
