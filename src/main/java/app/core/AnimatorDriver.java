/*
 * Drives a frame listener from an Android ValueAnimator that runs from 0 to 1 under a
 * caller-supplied interpolator. The driver registers itself as both the lifecycle and the update
 * listener of the animator. Animator start therefore maps to onStart, each frame's animated
 * fraction to onProgress, and both end and cancel to onEnd. Each method first checks the static
 * $ipChange hook; when it is set, the method hands its arguments to ipc$dispatch and returns
 * without running its own body.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * An animator based frame driver.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AnimatorDriver
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, FrameDriver {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once in the constructor and reused by every start call, so a restart keeps the same
     * listeners and interpolator.
     */
    private ValueAnimator animator;

    /**
     * Starts as a listener whose methods do nothing, so callbacks that arrive before setListener
     * are dropped instead of failing on null.
     */
    private FrameListener listener = new FrameListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

        }

        @Override
        public void onProgress(float fraction) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(fraction)});
                return;
            }

        }

        @Override
        public void onEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }

        }
    };

    public AnimatorDriver(Interpolator interpolator) {
        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.setInterpolator(interpolator);
    }

    @Override
    public void start(long durationMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(durationMillis)});
            return;
        }

        // A negative duration falls back to 150 ms, while zero is kept as is; for example,
        // start(-1) runs for 150 ms and start(400) runs for 400 ms.
        if (durationMillis >= 0) {
            animator.setDuration(durationMillis);
        } else {
            animator.setDuration(150);
        }

        animator.start();
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Cancelling reaches the listener's onEnd through onAnimationCancel below.
        animator.cancel();
    }

    @Override
    public void setListener(FrameListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/duv;)V", new Object[]{this, listener});
            return;
        }

        // A null argument is ignored, and the current listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }

        listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }

        listener.onEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }

        // A cancel is reported exactly like a normal end, so the listener cannot tell the two
        // apart.
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
            return;
        }

        // getAnimatedFraction is the fraction after the interpolator is applied, so the listener
        // sees the eased value; with a linear interpolator it grows from 0 to 1 over the duration.
        listener.onProgress(animation.getAnimatedFraction());
    }

}
