package com.taobao.gpuviewx.view;

import android.view.animation.Animation;

/**
 * Runnable that forwards the Animation captured at construction to the view's doStartAnimation when run.
 */
public class ViewAnimationTask implements Runnable {
    private final GPUView view;
    private final Animation animation;

    public ViewAnimationTask(GPUView view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.doStartAnimation(animation);
    }
}
