// Stand-in for the face biometrics SDK's dialog-mode screen view (com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView): a frame with its busy flag.
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ALBiometricsDialogParentView extends FrameLayout {
    private boolean stateFlag;

    public ALBiometricsDialogParentView(Context context) {
        super(context);
    }

    public static void setStateFlag(ALBiometricsDialogParentView view, boolean flag) {
        view.stateFlag = flag;
    }
}
