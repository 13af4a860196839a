/*
 * Tracks which animators are running: one shared listener puts an animator into a weak-keyed map
 * when it starts and removes it when it ends or is cancelled. Only animators given that listener
 * through attachListener, or built by createAnimatorSet, are ever tracked.
 */
package com.taobao.homeai.myhome.widgets.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.WeakHashMap;

public class AnimatorManager {

    /**
     * When set, attachListener and createAnimatorSet hand their call to ipc$dispatch with a
     * signature string and their arguments, and skip their own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Weak keys let an animator that nothing else references drop out even without an end
     * callback; values are always null, so the map works as a set.
     */
    private WeakHashMap<Animator, Object> animators = new WeakHashMap<>();

    public android.animation.Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        // The listener's own hook, checked by each callback apart from the outer one.
        public static transient volatile IpChange $ipChange;
        @Override
        public void onAnimationStart(Animator animation) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            } else {
                animators.put(animation, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            } else {
                // Removing a key that is absent does nothing, so a cancel followed by an end is
                // harmless.
                animators.remove(animation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            } else {
                animators.remove(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            }
        }
    };

    public void attachListener(Animator animator) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/animation/Animator;)V", new Object[]{this, animator});
        } else {
            animator.addListener(animatorListener);
        }
    }

    public AnimatorSet createAnimatorSet() {
        IpChange ipChange = $ipChange;
        AnimatorSet animatorSet = null;
        if(ipChange != null) {
            animatorSet = (AnimatorSet) ipChange.ipc$dispatch("a.()Landroid/animation/AnimatorSet;", new Object[]{this});
        } else {
            animatorSet = new AnimatorSet();
            // Only the set itself is tracked, not the animators later added to it.
            attachListener(animatorSet);
        }
        return animatorSet;
    }
}
