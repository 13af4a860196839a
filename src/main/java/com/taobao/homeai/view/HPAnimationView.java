/*
 * Wraps one LottieAnimationView in a FrameLayout and adds delayed looping, a remote on/off switch
 * per named animation, and cancelling when the view is hidden. An animation is loaded either by
 * asset name or from a JSON composition. playAnimation then starts it; for names it first asks
 * OrangeConfig whether the animation is enabled, and shows or hides the view to match. When
 * playback ends, AnimationEndListener calls back into the view, which posts LoopRunnable after
 * loopDelay if loop is on and pausedOrCanceled is clear. Both helper classes reach the view only
 * through a WeakReference, so a late callback does nothing once the view has been collected.
 */
package com.taobao.homeai.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.taobao.orange.OrangeConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 抽象Lottie为动画提供的播放器
 *
 */
public class HPAnimationView extends FrameLayout {
    private static final String TAG = "HPAnimationView";

    /**
     * The inner player, created in init and added as the only child; callers may also drive it
     * directly.
     */
    public LottieAnimationView lottieAnimationView;
    /**
     * Read when a JSON composition finishes loading, and also copied into the inner view by
     * reflection.
     */
    private boolean autoPlay = false;
    private boolean loop;
    /**
     * The empty string means no named animation, so playAnimation falls through to the JSON
     * branch.
     */
    private String animationName = "";
    private JSONObject animationJson = null;
    private LoopRunnable loopRunnable;
    /**
     * Shared loop guard: play and resume clear it, while pause, cancel and the cancel callback set
     * it.
     */
    private boolean pausedOrCanceled = false;
    /**
     * Set only by the JSON load path, so it stays 0 for named animations; reset treats 0 or less
     * as unknown.
     */
    private float durationFrames;
    /**
     * Pause between loop rounds in milliseconds, kept at 0 or more by setLoopDelay.
     */
    private long loopDelay = 0;

    public HPAnimationView(Context context) {
        this(context, null);
    }

    public HPAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HPAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lottieAnimationView = new LottieAnimationView(getContext());
        addView(lottieAnimationView);
        loopRunnable = new LoopRunnable(this);
        // Registered once here, so every playback end of the inner view reaches
        // onLottieAnimationEnd.
        lottieAnimationView.addAnimatorListener(new AnimationEndListener(this));
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // This callback also fires when an ancestor's visibility changes; the check limits
        // cancelling to this view's own changes.
        if (changedView.equals(this)) {
            if(visibility == INVISIBLE || visibility == GONE){
                cancelAnimation();
            }
        }
    }

    public static class AnimationEndListener extends AnimatorListenerAdapter {
        public WeakReference<HPAnimationView> viewRef = null;

        public AnimationEndListener(HPAnimationView target){
            viewRef = new WeakReference<>(target);
        }

        /**
         * Android's Animator calls onAnimationCancel before onAnimationEnd on a cancel, so setting
         * the flag here stops onAnimationEnd from scheduling another round.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            HPAnimationView hpAnimationView = viewRef.get();
            if(hpAnimationView != null){
                hpAnimationView.pausedOrCanceled = true;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            HPAnimationView hpAnimationView = viewRef.get();
            if(hpAnimationView != null){
                hpAnimationView.onLottieAnimationEnd();
            }
        }
    }

    /**
     * Posted by onLottieAnimationEnd; it replays through playAnimationWithoutCheck, so later
     * rounds skip the OrangeConfig switch lookup.
     */
    public static class LoopRunnable implements Runnable{
        public WeakReference<HPAnimationView> viewRef = null;

        public LoopRunnable(HPAnimationView target){
            viewRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            HPAnimationView hpAnimationView = viewRef.get();
            if(hpAnimationView != null){
                hpAnimationView.playAnimationWithoutCheck();
            }
        }
    }

    // Schedules the next round after loopDelay while looping and not paused or canceled
    private void onLottieAnimationEnd(){
        if(loop && !pausedOrCanceled){
            // For example, with loop on and loopDelay 500, the next round starts about 500 ms
            // after the previous one ends.
            postDelayed(loopRunnable, loopDelay);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        setupAutoPlay();
    }

    // Writes LottieAnimationView's private autoPlay field via reflection
    private void setupAutoPlay() {
        try {
            // getDeclaredField searches only the runtime class itself. If the lookup fails, the
            // trace is printed and autoPlay then only affects JSON loading.
            Field autoPlayField = lottieAnimationView.getClass().getDeclaredField("autoPlay");
            autoPlayField.setAccessible(true);
            autoPlayField.set(lottieAnimationView, autoPlay);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setAnimation(String animationName) {
        // A null or empty name is ignored, and the previously set name is kept.
        if(!TextUtils.isEmpty(animationName)) {
            this.animationName = animationName;
            lottieAnimationView.setAnimation(animationName);
        }
    }

    public void setAnimation(JSONObject animationJson, final OnCompositionLoadedListener listener){
        this.animationJson = animationJson;
        // The composition is built asynchronously. In the callback the caller's listener runs
        // before auto-play starts, so it can adjust the view first.
        com.airbnb.lottie.LottieComposition.Factory.fromJson(getResources(), animationJson, new OnCompositionLoadedListener(){
            @Override
            public void onCompositionLoaded(@Nullable com.airbnb.lottie.LottieComposition composition) {
                lottieAnimationView.setComposition(composition);
                durationFrames = composition.getDurationFrames();
                if(listener != null){
                    listener.onCompositionLoaded(composition);
                }
                if(autoPlay){
                    playAnimation();
                }
            }
        });
    }

    public void setImageAssetsFolder(String assetsFolderName){
        if(!TextUtils.isEmpty(assetsFolderName)) {
            lottieAnimationView.setImageAssetsFolder(assetsFolderName);
        }
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        lottieAnimationView.addAnimatorUpdateListener(listener);
    }

    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        lottieAnimationView.removeUpdateListener(listener);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        lottieAnimationView.addAnimatorListener(listener);
    }
    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        lottieAnimationView.removeAnimatorListener(listener);
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public boolean isAnimating(){
        return lottieAnimationView.isAnimating();
    }

    public void resumeAnimation() {
        lottieAnimationView.resumeAnimation();
        pausedOrCanceled = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.GONE || visibility == View.INVISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.clearAnimation();
            lottieAnimationView.setVisibility(visibility);
        }
    }

    public void playAnimation() {
        // A non-empty name wins over a loaded JSON composition. If neither is set, the call does
        // nothing.
        if((!TextUtils.isEmpty(animationName))){
            if(checkAnimationEnable(animationName)) {
                lottieAnimationView.playAnimation();
                pausedOrCanceled = false;
            }
        }else if(animationJson != null) {
            lottieAnimationView.playAnimation();
            pausedOrCanceled = false;
        }
    }

    public float getDurationFrames(){
        return durationFrames;
    }

    public void playSegment(int startFrame, int endFrame){
        // Passes the frame numbers straight to the progress-range setter.
        lottieAnimationView.setMinAndMaxProgress(startFrame, endFrame);
        lottieAnimationView.playAnimation();
    }

    public void playSegmentWithFrame(int startFrame, int endFrame){
        lottieAnimationView.setMinAndMaxFrame(startFrame, endFrame);
        lottieAnimationView.playAnimation();
    }

    /**
     * Used only for loop rounds, after the first play has already passed the switch check.
     */
    private void playAnimationWithoutCheck(){
        lottieAnimationView.playAnimation();
        pausedOrCanceled = false;
    }


    public void cancelAnimation() {
        lottieAnimationView.cancelAnimation();
        pausedOrCanceled = true;
    }

    public void pauseAnimation() {
        pausedOrCanceled = true;
        lottieAnimationView.pauseAnimation();
    }

    public void reverseAnimation() {
    }

    private void resumeReverseAnimation() {
        pausedOrCanceled = false;
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        lottieAnimationView.setProgress(progress);
    }

    public float getProgress() {
        return lottieAnimationView.getProgress();
    }

    public long getDuration() {
        return lottieAnimationView.getDuration();
    }

    public void setHardwareEnable(boolean enable){
        // A hardware layer is used only when the inner view is hardware accelerated and enable is
        // true; every other case falls back to a software layer.
        if(lottieAnimationView.isHardwareAccelerated() && enable){
            lottieAnimationView.setLayerType(LAYER_TYPE_HARDWARE, null);
        }else{
            lottieAnimationView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 播放间隔
     */
    public void setLoopDelay(long delay){
        // A negative delay becomes 0, which posts the next loop round for the next message-loop
        // pass.
        if(delay < 0){
            delay = 0;
        }
        loopDelay = delay;
    }

    private boolean checkAnimationEnable(String animationName){
        // Defaults to "true", so a failed lookup or a missing key leaves the animation enabled;
        // only the exact string "true" enables it.
        String enableStr = "true";
        try {
            enableStr = OrangeConfig.getInstance().getConfig("animation_kit_switch", animationName, "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean enable = "true".equals(enableStr);
        if (enable) {
            setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            // This goes through the overridden setVisibility, which also cancels any running
            // playback.
            setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.GONE);
        }
        return enable;
    }

    public void setSpeed(int speed) {
        lottieAnimationView.setSpeed(speed);
    }

    public void reset() {
        // For example, durationFrames 120 gives the range 0..120. Without a JSON load it is 0, so
        // Integer.MAX_VALUE serves as an open upper bound. The final cancel sets the flag, so no
        // loop round follows.
        lottieAnimationView.setMinAndMaxFrame(0, durationFrames <= 0 ? Integer.MAX_VALUE : (int)durationFrames);
        setProgress(0.0f);
        cancelAnimation();
    }
}
