package com.alibaba.aliweex.bubble;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class AnimatorFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * f goes to the SpringForce constructor, f2 becomes its stiffness and f3 its damping ratio.
     * Each call makes a new config, so animators never share one.
     */
    public static SpringAnimation create(View view, DynamicAnimation.ViewProperty property, float f, float f2, float f3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SpringAnimation) ipChange.ipc$dispatch("a.(Landroid/view/View;Ltb/i$c;FFF)Ltb/k;", new Object[]{view, property, new Float(f), new Float(f2), new Float(f3)});
        }
        SpringAnimation animator = new SpringAnimation(view, property);
        SpringForce springConfig = new SpringForce(f);
        springConfig.setStiffness(f2);
        springConfig.setDampingRatio(f3);
        animator.setSpring(springConfig);
        return animator;
    }
}
