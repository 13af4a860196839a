/*
 * Relays the guide widget's callback to the static ALBiometricsActivityParentView.onGuideAction,
 * passing the parent view captured at construction.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 引导组件回调
 *
 */
public class GuideWidgetCallback implements GuideWidget.Callback {

    public static transient volatile IpChange $ipChange;
    public final ALBiometricsActivityParentView parentView;

    public GuideWidgetCallback(ALBiometricsActivityParentView aLBiometricsActivityParentView) {
        this.parentView = aLBiometricsActivityParentView;
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Without the hook, each guide action goes to the same view given at construction;
            // this object holds no other state.
            ALBiometricsActivityParentView.onGuideAction(this.parentView);
        }
    }
}
