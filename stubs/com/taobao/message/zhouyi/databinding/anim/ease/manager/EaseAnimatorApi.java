// The zhouyi data-binding's ease animation builder (com.taobao.message.zhouyi.databinding.anim.ease.manager.EaseAnimatorApi): type(animation).duration(ms).delay(ms).play(view).
package com.taobao.message.zhouyi.databinding.anim.ease.manager;

import android.view.View;

public class EaseAnimatorApi {
    private final BaseEaseAnimate animate;
    private long duration = 1000;
    private long delay = 0;

    private EaseAnimatorApi(BaseEaseAnimate animate) {
        this.animate = animate;
    }

    public static EaseAnimatorApi type(BaseEaseAnimate animate) {
        return new EaseAnimatorApi(animate);
    }

    public static EaseAnimatorApi type(EaseType type) {
        return new EaseAnimatorApi(type.getAnimator());
    }

    public EaseAnimatorApi duration(long duration) {
        this.duration = duration;
        return this;
    }

    public EaseAnimatorApi delay(long delay) {
        this.delay = delay;
        return this;
    }

    public void play(View target) {
        animate.setDuration(duration).setStartDelay(delay).animate(target);
    }
}
