/*
 * Static helpers that start view animations: alpha fades, slides by the view's own height, and a
 * height change that rewrites the view's layout height on each frame. The four fade and slide
 * helpers share one pattern: they ignore a null view or a non-positive duration, build a view
 * Animation, attach the optional listener and start it at once. animateHeight instead builds and
 * returns a ValueAnimator without starting it, so the caller sets its duration and calls start.
 * The empty callback and listener classes let callers pass no-op handlers.
 */
package app.core;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {

    /**
     * Fades from fully opaque to fully transparent; fill-after is not set, so the view is drawn at
     * its normal alpha again once the animation ends, and a caller that wants it hidden must do
     * that in the listener.
     */
    public static void fadeOut(View view, long duration, Animation.AnimationListener listener) {
        if (view == null || duration <= 0) {
            return;
        }

        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(duration);

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        view.startAnimation(anim);
    }

    public static void fadeIn(View view, long duration, Animation.AnimationListener listener) {
        if (view == null || duration <= 0) {
            return;
        }

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration);

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        view.startAnimation(anim);
    }

    /**
     * Moves the view up by exactly its own height (-1.0 relative to self on Y), from its laid-out
     * position.
     */
    public static void slideOutUp(View view, long duration, Animation.AnimationListener listener) {
        if (view == null || duration <= 0) {
            return;
        }

        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(duration);
        anim.setFillAfter(true);// 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        view.startAnimation(anim);
    }

    /**
     * Starts one full view height above its position and slides down into place, so the end state
     * is the normal layout and no fill-after is needed.
     */
    public static void slideInDown(View view, long duration, Animation.AnimationListener listener) {
        if (view == null || duration <= 0) {
            return;
        }

        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(duration);

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        view.startAnimation(anim);
    }

    /**
     * Returns null when the view or its layout params are missing. The animator's int values 1 to
     * 100 are never read; each frame uses only the animated fraction to interpolate between from
     * and to, e.g. from 0 to 200 at fraction 0.25 gives height 50.
     */
    public static ValueAnimator animateHeight(final View view, final int from, final int to, final ViewCallback callback) {
        if (view == null || view.getLayoutParams() == null) {
            return null;
        }

        // 清除动画
        view.clearAnimation();

        ValueAnimator animator = ValueAnimator.ofInt(1, 100);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float way = animator.getAnimatedFraction();
                int height = this.evaluator.evaluate(way, from, to);
                // Writes into the existing layout params; requestLayout is needed so the new
                // height is measured and drawn.
                view.getLayoutParams().height = height;
                view.requestLayout();

                // The cast truncates, so this holds only when the fraction is exactly 1.0, which
                // is the final frame of a completed run.
                if (((int) way) == 1 && callback != null) {
                    callback.onDone(view);
                }
            }
        });

        return animator;
    }

    /**
     * Receives the animated view once animateHeight has applied its final height.
     */
    public static interface ViewCallback {
        public void onDone(View view);
    }

    public static class EmptyViewCallback implements ViewCallback {
        @Override
        public void onDone(View view) {
            // Ignore
        }
    }

    /**
     * No-op AnimatorListener, so callers can pass a listener without writing all four methods.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            // Ignore
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Ignore
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Ignore
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            // Ignore
        }
    }
}
