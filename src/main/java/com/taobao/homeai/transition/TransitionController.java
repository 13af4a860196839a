/*
 * Animates a view between a source rectangle and a computed target rectangle inside a FrameLayout
 * parent, while fading a background view in or out. Builder collects the views, duration and
 * interpolator. transitionEnter stores the source TransitionParam, waits for layout if the view
 * has not been measured yet, computes targetParam from the video size and the parent height, then
 * runs the enter animation. transitionExit takes a view and a target rectangle and animates back
 * to the source stored by the earlier enter, so enter must run first on the same controller. Both
 * directions report completion through AnimationEndListener, and release cancels running
 * animations without notifying it.
 */
package com.taobao.homeai.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.media.DisplayUtil3;
import app.media.TransitionParamFactory;

public class TransitionController {
    /**
     * srcParam is set by transitionEnter and read by both directions. targetParam is computed on
     * enter, or replaced by the argument to transitionExit.
     */
    private TransitionParam srcParam;
    private TransitionParam targetParam;
    private View view;
    private AnimatorSet enterAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    private View backgroundView;
    private TransitionDrawable backgroundDrawable;
    private int duration;
    private TimeInterpolator interpolator;

    public static class Builder {
        private View view;
        private View backgroundView;
        private int duration;
        private TimeInterpolator interpolator;

        public Builder setViews(View view, View backgroundView) {
            this.view = view;
            this.backgroundView = backgroundView;

            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * The constructor calls setBackgroundDrawable on backgroundView, so building without a
         * non-null background view throws a NullPointerException. Duration stays 0 if setDuration
         * is never called.
         */
        public TransitionController build(){
            return new TransitionController(view, backgroundView, duration,interpolator);
        }
    }


    private TransitionController(View view, View backgroundView, int duration,TimeInterpolator interpolator) {
        this.view = view;
        this.backgroundView = backgroundView;
        this.duration = duration;
        this.interpolator = interpolator;

        // Installs a two-layer TransitionDrawable as the initial background of backgroundView.
        ColorDrawable[] colors = {new ColorDrawable(0x141414), new ColorDrawable(0xFF141414)};
        backgroundDrawable = new TransitionDrawable(colors);
        backgroundView.setBackgroundDrawable(backgroundDrawable);
    }

    private void playTransition(boolean isEnter,Animator.AnimatorListener listener){
        if(isEnter){
            playEnterAnimation(listener);
        }else {
            playExitAnimation(listener);
        }
    }



    private void playEnterAnimation(Animator.AnimatorListener listener){

        Log.e("TransitionController","startPortraitFullAnimation begin");

        // This is the visible height of the source rectangle. For example, top 100, bottom 300 and
        // height 400 give 200 shown pixels, so translateY becomes 300 - 400 = -100 and the
        // full-height view starts partly above the parent.
        int topShownPixels = srcParam.bottom - srcParam.top;
        int translateX = srcParam.left;
        // If the source is cut off at the top, start from where its full height would sit above its bottom edge
        int translateY = topShownPixels < srcParam.height ? (srcParam.bottom - srcParam.height) : srcParam.top;

        // Jumps the view to the source position first. The ObjectAnimators then move translation
        // from these values to the target's left and top.
        view.setTranslationX(translateX);
        view.setTranslationY(translateY);
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat(view, "translationX", targetParam.left);
        ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat(view, "translationY", targetParam.top);
        // Drives both size and background as a 0..100 progress value. Each play call adds an
        // independent node, so this and both move animators start together and share the set's
        // duration and interpolator.
        ValueAnimator sizeValueAnimator = ValueAnimator.ofInt(0, 100);
        enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.setDuration(duration);
        enterAnimatorSet.play(sizeValueAnimator);
        enterAnimatorSet.play(animatorMoveX);
        enterAnimatorSet.play(animatorMoveY);
        enterAnimatorSet.addListener(listener);
        enterAnimatorSet.setInterpolator(interpolator);
        enterAnimatorSet.setDuration(this.duration);
        sizeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // This is linear integer interpolation: source width 200, target 1080 and progress
                // 50 give 200 + 880*50/100 = 640. The cast above requires the view's layout params
                // to be FrameLayout.LayoutParams.
                layoutParams.width = srcParam.width + (targetParam.width - srcParam.width) * currentValue / 100;
                layoutParams.height = srcParam.height + (targetParam.height - srcParam.height) * currentValue / 100;
                view.requestLayout();
                if(backgroundView != null){
                    // Background alpha rises with progress, for example 255*50/100 = 127 at 50,
                    // and reaches fully opaque at 100.
                    backgroundView.setBackgroundColor(Color.argb(255*currentValue/100,0x0e,0x0e,0x0e));
                }
            }
        });
        enterAnimatorSet.start();
    }

    private void playExitAnimation(Animator.AnimatorListener listener){
        // Starts the exit from the target rectangle. Margins are zeroed and gravity is pinned
        // top-left so that translation alone sets the position inside the parent.
        view.setTranslationY(targetParam.top);
        view.setTranslationX(targetParam.left);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.width = targetParam.width;
            layoutParams.height = targetParam.height;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            parent.updateViewLayout(view,layoutParams);
        }

        String pos = "src left:" + srcParam.left + ", top:" + srcParam.top;
        String targetPos = "from left:" + view.getTranslationX() + ", top:" + view.getTranslationY();
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat(view, "translationX", srcParam.left);
        ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat(view, "translationY", srcParam.top);
        exitAnimatorSet = new AnimatorSet();
        // Exit progress runs 0..120 rather than 0..100. Every division below uses 120, so sizes
        // and alpha still reach the source values exactly at the end.
        ValueAnimator sizeValueAnimator  = ValueAnimator.ofInt(0, 120);
        sizeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

                // Shrinks from target toward source: target width 1080, source 200 and progress 60
                // give a change of 880*60/120 = 440, so the width is 640. At 120 the width equals
                // the source width.
                int changeWidth = (targetParam.width - srcParam.width) * currentValue / 120;
                layoutParams.width = targetParam.width - changeWidth;

                int changeHeight = (targetParam.height - srcParam.height) * currentValue / 120;
                layoutParams.height = targetParam.height - changeHeight;

                layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
                String pos = "x:" + view.getTranslationX() + ", height:" + layoutParams.height;
                String targetPos = "y:" + view.getTranslationY() + ", width:" + layoutParams.width;
                view.requestLayout();
                if(backgroundView != null){
                    // Alpha falls from 255 to 0, for example 255 - 127 = 128 at progress 60.
                    backgroundView.setBackgroundColor(Color.argb(255-255*currentValue/120,0x0e,0x0e,0x0e));
                }
            }
        });

        // No interpolator is set on this set, so the child animators keep their own defaults
        // instead of the builder's interpolator.
        exitAnimatorSet.setDuration(duration);
        exitAnimatorSet.play(sizeValueAnimator);
        exitAnimatorSet.play(animatorMoveX);
        exitAnimatorSet.play(animatorMoveY);
        exitAnimatorSet.addListener(listener);
        exitAnimatorSet.start();
    }



    /**
     * Stays null until computeTargetParam runs during transitionEnter or transitionExit supplies a
     * value.
     */
    public TransitionParam getTargetParam() {
        return targetParam;
    }


    /**
     * A measured height of 0 or less means the view has not been laid out yet. In that case a
     * one-shot global layout listener removes itself, using the removal method that matches the
     * API level, and then runs the enter. Otherwise the enter runs immediately.
     */
    public void transitionEnter(final TransitionParam srcParam, final TransitionCallback callback) {
        Log.e("TransitionController","transitionEnter begin");
        this.srcParam = srcParam;
        if (view.getMeasuredHeight() <= 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                    runEnter(callback);
                }
            });
        } else {
            runEnter(callback);
        }
    }

    private void runEnter(TransitionCallback callback) {
        computeTargetParam();
        playTransition(true, new AnimationEndListener(callback));
    }

    /**
     * Uses the parent's measured height as the vertical bound, so the parent must already be
     * measured. The factory receives the source video dimensions plus that area, and its result
     * becomes targetParam.
     */
    private void computeTargetParam() {

        int screenWidth = DisplayUtil3.getScreenWidth(view.getContext());

        View parent = (View) view.getParent();
        int screenHeight = parent.getMeasuredHeight();
        targetParam = TransitionParamFactory.createTransitionParam(srcParam.videoWidth, srcParam.videoHeight, screenWidth, screenHeight);

        String targetlog = "targetAnimBean pos:" + targetParam.left +"," + targetParam.top;
        String targetWH = "targetAnimBean size:" + targetParam.width +"," + targetParam.height;

        String srcPos = "srcAnimBean pos:" + srcParam.left +"," + srcParam.top;
        String srcWH = "srcAnimBean video size:" + srcParam.videoWidth +"," + srcParam.videoHeight;

    }

    /**
     * Reuses this controller for the return trip with a possibly different view and target.
     * backgroundView is only replaced when a non-null one is given. srcParam is not set here, so
     * it must already hold the rectangle from transitionEnter.
     */
    public void transitionExit(View view, TransitionParam targetParam, View backgroundView, TransitionCallback callback) {
        this.view = view;
        this.targetParam = targetParam;
        if (backgroundView != null) {
            this.backgroundView = backgroundView;
        }
        playTransition(false, new AnimationEndListener(callback));
    }

    /**
     * Listeners are removed before cancel so AnimationEndListener does not fire the callback on
     * cancellation. The shared TransitionManager is reset afterwards whether or not any animation
     * existed.
     */
    public void release() {
        if (enterAnimatorSet != null) {
            enterAnimatorSet.removeAllListeners();
            enterAnimatorSet.cancel();
            enterAnimatorSet = null;
        }

        if (exitAnimatorSet != null) {
            exitAnimatorSet.removeAllListeners();
            exitAnimatorSet.cancel();
            exitAnimatorSet = null;
        }
        TransitionManager.getInstance().reset();
    }

    /**
     * Reports both a normal end and a cancellation as onTransitionEnd, so callers handle a single
     * completion signal. A null callback is ignored.
     */
    public static class AnimationEndListener implements Animator.AnimatorListener {
        private TransitionCallback callback;
        public AnimationEndListener(TransitionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            Log.e("TransitionController"," onAnimationEnd");
            if(callback != null){
                callback.onTransitionEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            Log.e("TransitionController"," onAnimationCancel");
            if(callback != null){
                callback.onTransitionEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
