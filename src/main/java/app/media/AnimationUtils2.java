/*
 * Static helpers that run short view animations: alpha fades and self-relative slides through the
 * older Animation framework, and a height change through a ValueAnimator that the caller must
 * start. The fade and slide helpers start at once and do nothing for a null view or a non-positive
 * duration. animateHeight instead returns null when it cannot run. Two do-nothing listener types
 * let callers supply only the callbacks they need.
 */
package app.media;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {

    /**
     * Told when animateHeight's animator reaches its final frame.
     */
    public interface AnimationEndCallback {
        void onEnd(View view);
    }

    public static void fadeOut(View view, long duration, Animation.AnimationListener listener) {
        if (view != null && duration > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(duration);
            if (listener != null) {
                alphaAnimation.setAnimationListener(listener);
            }
            view.startAnimation(alphaAnimation);
        }
    }

    public static void fadeIn(View view, long duration, Animation.AnimationListener listener) {
        if (view != null && duration > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(duration);
            if (listener != null) {
                alphaAnimation.setAnimationListener(listener);
            }
            view.startAnimation(alphaAnimation);
        }
    }

    public static void slideOutUp(View view, long duration, Animation.AnimationListener listener) {
        if (view != null && duration > 0) {
            // The view moves up by its own height and stays there
            // because of fill-after.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            translateAnimation.setDuration(duration);
            translateAnimation.setFillAfter(true);
            if (listener != null) {
                translateAnimation.setAnimationListener(listener);
            }
            view.startAnimation(translateAnimation);
        }
    }

    public static void slideInDown(View view, long duration, Animation.AnimationListener listener) {
        if (view != null && duration > 0) {
            // Starts one view height above its place and ends at rest; with no fill-after the view
            // is left at its layout position when the animation ends.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(duration);
            if (listener != null) {
                translateAnimation.setAnimationListener(listener);
            }
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Returns an unstarted animator, or null when the view or its layout params are missing; the
     * caller starts it and can set its duration.
     */
    public static ValueAnimator animateHeight(final View view, int from, int to, AnimationEndCallback callback) {
        if (view != null && view.getLayoutParams() != null) {
            // Clears any running view animation first, which also drops a fill-after offset left
            // by slideOutUp.
            view.clearAnimation();
            // The 1 to 100 values are never read; only the animated fraction drives the height.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
            final int startHeight = from;
            final int endHeight = to;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator evaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Height is interpolated from the fraction: from 0 to 200 at fraction 0.25
                    // gives 50. requestLayout makes the new height take effect.
                    view.getLayoutParams().height = this.evaluator.evaluate(fraction, Integer.valueOf(startHeight), Integer.valueOf(endHeight)).intValue();
                    view.requestLayout();
                    // For fractions between 0 and 1, casting to int gives 1 only at fraction 1.0,
                    // so the callback runs on the last frame.
                    if (((int) fraction) == 1 && callback != null) {
                        callback.onEnd(view);
                    }
                }
            });
            return valueAnimator;
        }
        return null;
    }

    /**
     * Empty AnimatorListener for subclassing, so only the needed callbacks are overridden.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * End callback that ignores the call, for places where a non-null callback is wanted.
     */
    public static class NoOpEndCallback implements AnimationEndCallback {
        @Override
        public void onEnd(View view) {
        }
    }
}
