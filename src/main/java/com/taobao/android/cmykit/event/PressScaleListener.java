/*
 * Second stage of the press feedback started by playPressAnimation: when the shrink ends, it
 * scales the same view from 0.9 back to 1 over 300 ms. It then attaches a
 * NavigateAfterScaleListener, so navigation starts only after the full 600 ms of shrink and
 * release.
 */
package com.taobao.android.cmykit.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class PressScaleListener extends AnimatorListenerAdapter {

    public volatile static transient IpChange $ipChange;

    /**
     * The handler whose navigateWithTransition runs once the scale-back animation ends.
     */
    public final ImageTransitionHandler outer;

    /**
     * Both the view that is animated and the navigation target whose context Nav uses.
     */
    public final View view;

    public PressScaleListener(ImageTransitionHandler outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationEnd(animation);
        // Starts at 0.9, the value where the shrink animation left the view, so the scale does not
        // jump.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f).setDuration(300);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        // Passing this lets the next listener reach both the handler and the view.
        NavigateAfterScaleListener listener = new NavigateAfterScaleListener(this);
        animatorSet.addListener(listener);
        animatorSet.start();
    }


}
