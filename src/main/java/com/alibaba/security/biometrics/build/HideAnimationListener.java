/*
 * Animation listener that hides the dialog widget's action view with GONE once a hide animation
 * ends, so the view stops taking layout space.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;
import android.view.animation.Animation;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

public class HideAnimationListener implements Animation.AnimationListener {

    public final DialogDetectActionWidget widget;

    public HideAnimationListener(DialogDetectActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the last frame, so the animation stays visible until it finishes.
        DialogDetectActionWidget.getActionView(widget).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 不做处理
    }
}
