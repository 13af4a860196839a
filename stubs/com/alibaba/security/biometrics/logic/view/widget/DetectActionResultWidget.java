// Stand-in for the face biometrics SDK's action result widget (com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget): a panel with its action button and the listener told the action's result.
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

public class DetectActionResultWidget extends FrameLayout {
    public interface OnActionResultListener {
        void onActionResult(int actionId, int resultCode, int value);
    }

    private final Button actionButton;
    private OnActionResultListener actionListener;

    public DetectActionResultWidget(Context context) {
        super(context);
        actionButton = new Button(context);
        addView(actionButton);
    }

    public static OnActionResultListener getActionListener(DetectActionResultWidget widget) {
        return widget.actionListener;
    }

    public static Button getActionButton(DetectActionResultWidget widget) {
        return widget.actionButton;
    }
}
