/*
 * Implements the four Animator.AnimatorListener callbacks with empty bodies, so a subclass
 * overrides only the events it needs. The one behaviour here is the static $ipChange hook: when it
 * is non-null, each callback forwards itself and the animator to it and returns.
 */
package com.taobao.taopai.business.qianniu.view;

import android.animation.Animator;

import com.android.alibaba.ip.runtime.IpChange;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    /**
     * Static, so one hook covers all instances; volatile, so a value set on one thread is seen by
     * callbacks running on another.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onAnimationStart (Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
     }
    @Override
    public void onAnimationEnd (Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
     }
    @Override
    public void onAnimationCancel (Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
     }
    @Override
    public void onAnimationRepeat (Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
     }
}
