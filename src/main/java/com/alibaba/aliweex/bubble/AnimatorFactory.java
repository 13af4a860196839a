package com.alibaba.aliweex.bubble;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.PoolFactory;
import app.core.PropertyAnimator;
import app.core.SpringConfig;

public class AnimatorFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * f goes to the SpringConfig constructor, f2 becomes its stiffness and f3 its damping ratio.
     * Each call makes a new config, so animators never share one.
     */
    public static PropertyAnimator createAnimator(View view, PoolFactory.ViewProperty property, float f, float f2, float f3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PropertyAnimator) ipChange.ipc$dispatch("a.(Landroid/view/View;Ltb/i$c;FFF)Ltb/k;", new Object[]{view, property, new Float(f), new Float(f2), new Float(f3)});
        }
        PropertyAnimator animator = new PropertyAnimator(view, property);
        SpringConfig springConfig = new SpringConfig(f);
        springConfig.setStiffness(f2);
        springConfig.setDampingRatio(f3);
        animator.setSpringConfig(springConfig);
        return animator;
    }
}
