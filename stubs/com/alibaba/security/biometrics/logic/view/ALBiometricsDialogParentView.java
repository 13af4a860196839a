// Stand-in for the face biometrics SDK's dialog-mode screen view (com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView): a frame with its busy flag and the listener told an action's result.
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

public class ALBiometricsDialogParentView extends AbsBiometricsParentView {
    private boolean stateFlag;
    public DetectActionResultWidget.OnActionResultListener actionResultListener;

    public ALBiometricsDialogParentView(Context context) {
        super(context);
    }

    public void setOnDetectActionResultListener(DetectActionResultWidget.OnActionResultListener listener) {
        actionResultListener = listener;
    }

    public static void setStateFlag(ALBiometricsDialogParentView view, boolean flag) {
        view.stateFlag = flag;
    }
}
