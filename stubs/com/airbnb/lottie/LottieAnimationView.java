// Stand-in for Lottie's view (com.airbnb.lottie.LottieAnimationView): plays a composition's progress 0..1 over its duration with an animator, once or in a loop; draws no frames.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private boolean autoPlay;
    private float minProgress = 0f;
    private float maxProgress = 1f;
    private float speed = 1f;
    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.addUpdateListener(animation -> invalidate());
    }

    /** Loads the named animation JSON from the assets. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            setComposition(new LottieComposition(new JSONObject(scanner.hasNext() ? scanner.next() : "")));
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to load animation " + assetName, ex);
        }
    }

    /** Loads the animation JSON from the raw resource. */
    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            setComposition(new LottieComposition(new JSONObject(scanner.hasNext() ? scanner.next() : "")));
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to load animation " + rawRes, ex);
        }
    }

    public void setAnimation(JSONObject json) {
        setComposition(new LottieComposition(json));
    }

    public void useHardwareAcceleration() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void useHardwareAcceleration(boolean use) {
        setLayerType(use ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        updateDuration();
        if (autoPlay) {
            playAnimation();
        }
    }

    /** Whether the animation starts over each time it ends. */
    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.removeUpdateListener(listener);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void playAnimation() {
        if (speed < 0) {
            animator.setFloatValues(maxProgress, minProgress);
        } else {
            animator.setFloatValues(minProgress, maxProgress);
        }
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else {
            playAnimation();
        }
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void setMinAndMaxProgress(float min, float max) {
        minProgress = Math.max(0f, Math.min(min, 1f));
        maxProgress = Math.max(minProgress, Math.min(max, 1f));
        updateDuration();
    }

    public void setMinProgress(float min) {
        setMinAndMaxProgress(min, maxProgress);
    }

    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        float frames = composition == null ? 0 : composition.getDurationFrames();
        if (frames <= 0) {
            setMinAndMaxProgress(0f, 1f);
        } else {
            setMinAndMaxProgress(minFrame / frames, maxFrame / frames);
        }
    }

    /** Moves to the frame, counted from the composition's start. */
    public void setFrame(int frame) {
        float frames = composition == null ? 0 : composition.getDurationFrames();
        setProgress(frames <= 0 ? 0f : frame / frames);
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(maxProgress == minProgress ? 0f : (progress - minProgress) / (maxProgress - minProgress));
    }

    public float getProgress() {
        Object value = animator.getAnimatedValue();
        return value instanceof Float ? (Float) value : minProgress;
    }

    public long getDuration() {
        return composition == null ? 0 : composition.getDuration();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        updateDuration();
    }

    /** Plays the other way: a negative speed runs from the end back to the start. */
    public void reverseAnimationSpeed() {
        setSpeed(-speed);
    }

    private void updateDuration() {
        long length = (long) (getDuration() * (maxProgress - minProgress) / Math.max(Math.abs(speed), 0.0001f));
        animator.setDuration(Math.max(length, 0));
    }
}
