/*
 * Wraps a Lottie animation view so that its play, pause, resume and cancel calls each catch any
 * Throwable from the base view instead of letting it reach the caller.
 */
package com.taobao.android.animationkit;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class GuardedLottieAnimationView extends LottieAnimationView {

    public GuardedLottieAnimationView(Context context) {
        super(context);
    }

    public GuardedLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardedLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void playAnimation() {
        // Any Throwable, including Errors, is caught and discarded, so the caller gets no signal
        // that the call failed.
        try {
            super.playAnimation();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Throwable throwable) {
        }
    }
}
