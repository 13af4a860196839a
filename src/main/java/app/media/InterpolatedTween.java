/*
 * Drives a tween with a ValueAnimator that runs from 0 to 1 through the supplied interpolator, and
 * turns its callbacks into TweenListener events. The constructor registers the object as the
 * animator's lifecycle and update listener. After that, start begins a run, each frame reports the
 * interpolated fraction to onProgress, and both a normal finish and a cancel report onEnd. Until
 * setListener is given a listener, events go to a built-in listener whose methods do nothing
 * without the $ipChange hook.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

import com.android.alibaba.ip.runtime.IpChange;

@TargetApi(14)
public class InterpolatedTween implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, TweenController {
    public static transient volatile IpChange $ipChange;
    /**
     * One animator per instance, reused by every start call.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private TweenListener listener = new TweenListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }

        @Override
        public void onProgress(float f) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(f)});
            }
        }

        @Override
        public void onEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            }
        }
    };

    /**
     * The listeners are added only here, so repeated start calls do not stack callbacks. A null
     * interpolator makes ValueAnimator interpolate linearly.
     */
    public InterpolatedTween(Interpolator interpolator) {
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.setInterpolator(interpolator);
    }

    @Override
    public void start(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A negative duration falls back to 150 ms, so start(-1) runs for 150 ms, while
            // start(0) is kept and jumps to the end value. ValueAnimator requires the calling
            // thread to have a Looper.
            if (duration >= 0) {
                this.animator.setDuration(duration);
            } else {
                this.animator.setDuration(150L);
            }
            this.animator.start();
            return;
        }
        ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(duration)});
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Cancelling a running ValueAnimator calls onAnimationCancel and then onAnimationEnd,
            // and each of them forwards to onEnd here.
            this.animator.cancel();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void setListener(TweenListener tweenListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null argument is ignored and the current listener is kept, so the listener field
            // is never null.
            if (tweenListener != null) {
                this.listener = tweenListener;
            }
        } else {
            ipChange.ipc$dispatch("a.(Ltb/flc;)V", new Object[]{this, tweenListener});
        }
    }

    @Override
    public void onAnimationStart(Animator anim) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener.onStart();
        } else {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, anim});
        }
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener.onEnd();
        } else {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, anim});
        }
    }

    @Override
    public void onAnimationCancel(Animator anim) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener.onEnd();
        } else {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, anim});
        }
    }

    /**
     * Repeats are not forwarded to the listener.
     */
    @Override
    public void onAnimationRepeat(Animator anim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, anim});
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // getAnimatedFraction returns the interpolated fraction, so an overshooting
            // interpolator can report values outside 0..1.
            this.listener.onProgress(valueAnimator.getAnimatedFraction());
        } else {
            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
        }
    }
}
