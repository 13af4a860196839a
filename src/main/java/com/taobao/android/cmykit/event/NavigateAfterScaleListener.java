/*
 * Final stage of the press feedback: when the scale-back animation ends, it navigates through the
 * handler held by the PressScaleListener that created it. It passes that listener's view as the
 * target and null as the source view, so the URL opens without a scene transition.
 */
package com.taobao.android.cmykit.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.alibaba.ip.runtime.IpChange;

public class NavigateAfterScaleListener extends AnimatorListenerAdapter {

    public volatile static transient IpChange $ipChange;

    /**
     * Supplies both the handler whose navigation runs and the view that was scaled.
     */
    public final PressScaleListener outer;

    public NavigateAfterScaleListener(PressScaleListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationEnd(animation);
        // The view whose context Nav starts from is the one that was scaled, which is the image's
        // parent.
        ImageTransitionHandler.navigateFromListener(outer.outer, outer.view, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationStart(animation);
    }
}
