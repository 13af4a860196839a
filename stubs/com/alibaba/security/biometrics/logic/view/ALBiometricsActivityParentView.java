// Stand-in for the face biometrics SDK's screen view (com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView): the guide panel shown first and the detection panel after it; the guide's action and the mask's end switch from one to the other; the listener told an action's result.
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

public class ALBiometricsActivityParentView extends AbsBiometricsParentView {
    public DetectActionResultWidget.OnActionResultListener actionResultListener;
    private final View guidePanel;
    private final View detectPanel;

    public ALBiometricsActivityParentView(Context context) {
        super(context);
        guidePanel = new FrameLayout(context);
        detectPanel = new FrameLayout(context);
        detectPanel.setVisibility(View.GONE);
        addView(guidePanel);
        addView(detectPanel);
    }

    public void setOnDetectActionResultListener(DetectActionResultWidget.OnActionResultListener listener) {
        actionResultListener = listener;
    }

    public void updateViews() {
        requestLayout();
    }

    public static void onGuideAction(ALBiometricsActivityParentView view) {
        view.guidePanel.setVisibility(View.GONE);
        view.detectPanel.setVisibility(View.VISIBLE);
    }

    public static void onMaskEnd(ALBiometricsActivityParentView view, boolean show) {
        view.detectPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void prepareViewSwitch(ALBiometricsActivityParentView view) {
        view.clearAnimation();
    }

    public static View getViewToHide(ALBiometricsActivityParentView view) {
        return view.guidePanel;
    }

    public static View getViewToShow(ALBiometricsActivityParentView view) {
        return view.detectPanel;
    }
}
