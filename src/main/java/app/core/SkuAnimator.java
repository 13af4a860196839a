package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * The SKU panel's enter or exit animation (written from its caller, {@code BaseSkuFragment}):
 * {@link #animate(View)} prepares it on the panel's content, the settings chain, {@link #start()}
 * runs it; whether one is running, and cancel.
 */
public abstract class SkuAnimator {
    private Animator animator;

    /** The animation of the panel's content, made by the subclass. */
    protected abstract Animator create(View view);

    public SkuAnimator animate(View view) {
        animator = create(view);
        return this;
    }

    public SkuAnimator setInterpolator(TimeInterpolator interpolator) {
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
        return this;
    }

    public SkuAnimator setDuration(long duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    public SkuAnimator addListener(Animator.AnimatorListener listener) {
        if (animator != null && listener != null) {
            animator.addListener(listener);
        }
        return this;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** The height the content slides over: its own, or the screen's before it is laid out. */
    protected static float travel(View view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    static Animator slide(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationY", from, to);
    }
}
