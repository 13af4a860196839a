/*
 * Lets a view be dragged downward with one finger and dismissed. The view follows the drag and
 * shrinks, and on release it either triggers onDismiss or animates back. onTouch passes events to
 * handleTouch, which tracks the gesture and calls translate, handleRelease or animateBack. attach
 * sizes the listener to the screen. On a 1920 px tall display the drag is capped at 960 px, and a
 * release past 288 px dismisses.
 */
package com.taobao.android.publisher.modules.preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final float dismissDistance;
    private final float maxTranslation;
    private float lastX;
    private float lastY;
    private float downY;

    private boolean swiping;
    private int touchSlop;
    private int activePointerId;

    private SwipeCallback callback;

    public static SwipeDismissTouchListener attach(View view, SwipeCallback callback) {
        return new SwipeDismissTouchListener(callback,
                ViewConfiguration.get(view.getContext()).getScaledTouchSlop(),
                view.getContext().getResources().getDisplayMetrics().heightPixels * 0.5f);
    }

    public SwipeDismissTouchListener(SwipeCallback callback, int touchSlop, float maxTranslation) {
        this(callback, touchSlop, maxTranslation, maxTranslation * .3f);
    }

    public SwipeDismissTouchListener(SwipeCallback callback, int touchSlop, float maxTranslation, float fadeDistance) {
        setCallback(callback);
        this.touchSlop = touchSlop;
        this.maxTranslation = maxTranslation;
        dismissDistance = fadeDistance;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // A Swipeable view that refuses swiping gets the event directly, but only while no swipe
        // is running, so a drag already under way is finished here.
        if ((view instanceof Swipeable && !((Swipeable) view).canBeSwiped()) && !isSwiping()) {
            return view.onTouchEvent(event);
        }
        // handleTouch returns true only for a release that dismissed, and in that case the view's
        // own onTouchEvent does not see that event.
        return handleTouch(view, event) || view.onTouchEvent(event);
    }

    public boolean handleTouch(View view, MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                downY = lastY = event.getRawY();
                swiping = false;
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger ends any drag and springs the view back. The -1 id then fails
                // hasSinglePointer for the rest of this gesture, even after that finger lifts,
                // until the next ACTION_DOWN.
                animateBack(view);

                swiping = false;
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean dismissed = false;
                if (hasSinglePointer(event) && swiping) {
                    dismissed = handleRelease(view);
                }

                swiping = false;
                return dismissed;
            }

            case MotionEvent.ACTION_MOVE: {
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                final float totalDeltaY = rawY - downY;

                final float deltaX = rawX - lastX;
                final float deltaY = rawY - lastY;

                // The last position is updated before the pointer check, so each move's delta
                // covers only the step since the previous event.
                lastX = rawX;
                lastY = rawY;

                if (!hasSinglePointer(event)) break;

                // A swipe starts once the total vertical travel since down exceeds touchSlop and
                // the current step is more vertical than horizontal. It then continues until
                // release. For example, with slop 8, down at y=100, last y=104 and now y=110 with
                // no horizontal move, 10 > 8 and 6 > 0, so the view moves by 6.
                if (swiping || (isBeyondSlop(totalDeltaY) && isVerticalDominant(deltaX, deltaY))) {
                    swiping = true;
                    translate(view, deltaY);
                }

                break;
            }
        }

        return false;
    }

    public boolean isBeyondSlop(float totalDeltaY) {
        return Math.abs(totalDeltaY) > touchSlop;
    }

    public boolean isVerticalDominant(float deltaX, float deltaY) {
        return Math.abs(deltaY) > Math.abs(deltaX);
    }

    public boolean isSwiping() {
        return swiping;
    }

    public boolean hasSinglePointer(MotionEvent event) {
        return activePointerId >= 0 && event.getPointerCount() == 1;
    }

    public boolean handleRelease(View view) {
        // Only a translation strictly greater than dismissDistance dismisses, and the view is then
        // left where it is.
        boolean shouldDismiss = view.getTranslationY() > dismissDistance;

        if (shouldDismiss) {
            if (callback != null) {
                callback.onDismiss();
            }
            return true;
        } else {
            animateBack(view);
            return false;
        }
    }

    public void animateBack(View view) {
        // A view at rest needs no animation. Otherwise scale and translation return to rest over
        // 100 ms, and only the scaleX animator reports its values through onScale.
        if (view.getTranslationY() != 0) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", 1);
            ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", 1);
            ObjectAnimator dy = ObjectAnimator.ofFloat(view, "translationY", 0);
            sx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (callback != null) {
                        callback.onScale(value);
                    }
                }
            });

            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(100);
            animSet.playTogether(sx, sy, dy);
            animSet.start();
        }
    }

    public void translate(View view, float deltaY) {
        // The clamp keeps the view between its rest position and maxTranslation, so upward drags
        // cannot lift it above where it started.
        final float newTranslationY = clampTranslation(view.getTranslationY() + deltaY);
        view.setTranslationY(newTranslationY);

        // Scale falls linearly with translation: it is 0.5 at half of maxTranslation and 0 at
        // maxTranslation.
        float scale = 1 - newTranslationY / maxTranslation;
        view.setScaleX(scale);
        view.setScaleY(scale);

        if (callback != null) {
            callback.onTranslate(newTranslationY);
            callback.onScale(scale);
        }
    }

    public float clampTranslation(float newTranslation) {
        return newTranslation < 0 ? 0 : newTranslation > maxTranslation ? maxTranslation : newTranslation;
    }

    public void setCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    public interface Swipeable {
        public boolean canBeSwiped();
    }

    public interface SwipeCallback {
        void onDismiss();
        void onTranslate(float translate);
        void onScale(float scale);
    }
}
