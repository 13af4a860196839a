/*
 * Animation listener bound to a DetectActionResultWidget whose start, repeat and end callbacks all
 * have empty bodies, so attaching it does nothing at any stage of the animation.
 */
package com.alibaba.security.biometrics.build;

import android.view.animation.Animation;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

public class WidgetAnimationListener implements Animation.AnimationListener {

    public final DetectActionResultWidget widget;

    public WidgetAnimationListener(DetectActionResultWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
