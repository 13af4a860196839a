/*
 * Posted by setAnimation. When run, it stores and initializes the animation, and starts it only if
 * a surface is attached.
 */
package com.taobao.gpuview.view;

import android.view.animation.Animation;

public final class AnimationTask implements Runnable {
    private final BaseView2 view;
    private final Animation animation;

    public AnimationTask(BaseView2 view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.applyAnimation(animation);
    }
}
