/*
 * Mask animation callback that, when the mask ends, tells the parent view and passes the show flag
 * it was built with; the start event is ignored.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.logic.view.custom.MaskView;

/**
 * 此类实现 ：MaskView 的回调，结束时通知Parent主界面
 */
public class MaskStateCallback implements MaskView.MaskCallback {

    public final ALBiometricsActivityParentView view;
    public final boolean show;


    public MaskStateCallback(ALBiometricsActivityParentView parentView, boolean show) {
        this.view = parentView;
        this.show = show;
    }

    @Override
    public void onEnd() {
        // The flag is fixed when this callback is built, so reusing one instance reports the same
        // direction every time.
        ALBiometricsActivityParentView.onMaskEnd(view, show);
    }

    @Override
    public void onStart() {
    }
}
