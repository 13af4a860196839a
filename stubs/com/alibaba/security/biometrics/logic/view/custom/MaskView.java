// Stand-in for the face biometrics SDK's face mask view (com.alibaba.security.biometrics.logic.view.custom.MaskView): the listeners its mask and mask dialog report to.
package com.alibaba.security.biometrics.logic.view.custom;

public class MaskView {
    public interface MaskListener {
        void onDismiss();

        void onCancel();
    }

    public interface MaskCallback {
        void onStart();

        void onEnd();
    }
}
