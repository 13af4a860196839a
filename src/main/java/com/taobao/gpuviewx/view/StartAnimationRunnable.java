package com.taobao.gpuviewx.view;

import android.view.animation.Animation;

/**
 * Defers doStartAnimation with the animation captured at construction until the
 * runnable executes.
 */
public final class StartAnimationRunnable implements Runnable {
    private final GPUView view;
    private final Animation animation;

    public StartAnimationRunnable(GPUView view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.doStartAnimation(animation);
    }
}
