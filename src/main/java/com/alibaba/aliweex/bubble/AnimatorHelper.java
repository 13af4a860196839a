/*
 * Builds a SpringAnimation for one view property with its spring configured from three floats;
 * AnimatorSet2 uses it for its root node. When the static $ipChange hook is set, the call goes to
 * its ipc$dispatch instead of building anything.
 */
package com.alibaba.aliweex.bubble;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class AnimatorHelper {
    /**
     * When non-null, createAnimator passes its boxed arguments to ipc$dispatch and returns that
     * result cast to SpringAnimation.
     */
    public static transient volatile IpChange $ipChange;
		/**
		 * from is passed to the SpringForce constructor, to becomes the stiffness, and ratio
		 * becomes the damping ratio. For example, the set's root uses 1.0, 1500 and 0.5.
		 */
		public static SpringAnimation createAnimator(View target , DynamicAnimation.ViewProperty property , float from , float to , float ratio){
            IpChange ipChange = $ipChange;
            Object value = null;
            if(ipChange != null && ipChange instanceof IpChange){
                value = ipChange.ipc$dispatch("a.(Landroid/view/View;Ltb/pz$c;FFF)Ltb/qb;",new Object[] { target,property, new Float(from), new Float(to), new Float(ratio) });
            }else{
                SpringAnimation animator = new SpringAnimation(target ,property);
                // SpringForce's constructor argument is the spring's final position, so the
                // animation settles at from. The start value is left to the caller; AnimatorSet2
                // sets 0 for its root.
                SpringForce interpolator = new SpringForce(from);
                interpolator.setStiffness(to);
                interpolator.setDampingRatio(ratio);
                animator.setSpring(interpolator);
                value = animator;
            }
            return (SpringAnimation)value;
		}
}
