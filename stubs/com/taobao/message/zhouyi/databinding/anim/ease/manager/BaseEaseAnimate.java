// The zhouyi data-binding's ease animation base (com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate): a subclass puts its animators into the proxy set in prepare(view); animate plays them on the view with the duration and delay set.
package com.taobao.message.zhouyi.databinding.anim.ease.manager;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseEaseAnimate {
    private AnimatorSet easeAnimateProxy = new AnimatorSet();
    private long duration = 1000;
    private long delay = 0;

    /** Puts this animation's animators for the target into getEaseAnimateProxy(). */
    public abstract void prepare(View target);

    public AnimatorSet getEaseAnimateProxy() {
        return easeAnimateProxy;
    }

    public BaseEaseAnimate setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseEaseAnimate setStartDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /** Plays the animation on the target (nothing for a null target). */
    public void animate(View target) {
        if (target == null) {
            return;
        }
        easeAnimateProxy = new AnimatorSet();
        prepare(target);
        easeAnimateProxy.setDuration(duration);
        easeAnimateProxy.setStartDelay(delay);
        easeAnimateProxy.start();
    }
}
