// The zhouyi data-binding's ease animation types (com.taobao.message.zhouyi.databinding.anim.ease.manager.EaseType): each names one of the data-binding's ease animators, by which an animate event's type is played.
package com.taobao.message.zhouyi.databinding.anim.ease.manager;

import com.taobao.message.zhouyi.databinding.anim.ease.BounceAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.BounceInAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.BounceInDownAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.BounceInLeftAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.BounceInRightAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.BounceInUpAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeInAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeInDownAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeInLeftAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeInRightAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeInUpAnimator;
import com.taobao.message.zhouyi.databinding.anim.ease.FadeOutAnimator;

public enum EaseType {
    Bounce(BounceAnimator.class),
    BounceIn(BounceInAnimator.class),
    BounceInDown(BounceInDownAnimator.class),
    BounceInLeft(BounceInLeftAnimator.class),
    BounceInRight(BounceInRightAnimator.class),
    BounceInUp(BounceInUpAnimator.class),
    FadeIn(FadeInAnimator.class),
    FadeInDown(FadeInDownAnimator.class),
    FadeInLeft(FadeInLeftAnimator.class),
    FadeInRight(FadeInRightAnimator.class),
    FadeInUp(FadeInUpAnimator.class),
    FadeOut(FadeOutAnimator.class);

    private final Class<? extends BaseEaseAnimate> animatorClass;

    EaseType(Class<? extends BaseEaseAnimate> animatorClass) {
        this.animatorClass = animatorClass;
    }

    /** A new animator of this type. */
    public BaseEaseAnimate getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + animatorClass.getName(), e);
        }
    }
}
