/*
 * Draws a tap-guide highlight: a filled circle and a stroked ring of the same radius around a
 * given point. doBreathAnim shrinks the radius from 660dp to 22dp over 500ms while both paints
 * fade in over 300ms. When the shrink ends, an endless pulse starts that swings the radius between
 * 22dp and 33dp. The animators rewrite the two shared Paths and post redraws, and onDraw only
 * strokes what the Paths hold. A touch-down hides the view and stops every animator, but touches
 * are swallowed while the shrink runs. Detaching stops the animators and remembers whether the
 * pulse was running, so that reattaching restarts it.
 */
package com.taobao.homeai.topic.ui.group.guideanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DensityUtils;

import app.media.CubicBezierInterpolator2;

public class BreathGuideView extends View {
    public static transient volatile IpChange $ipChange;

    public BreathGuideView(Context context) {
        this(context, null);
    }

    public BreathGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the Paths and Paints that onDraw uses are never null.
     */
    private void init() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mBorderPath = new Path();
        mInnerPath = new Path();
        initPaint();
    }

    private void initPaint() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initPaint.()V", new Object[]{this});
            return;
        }
        mBorderColor = Color.parseColor("#FFFFDD00");
        // The inner fill is a translucent version of the border color. Its 0x66 alpha is 102, the
        // same value the fade-in reaches for the inner paint (255 × 0.4).
        mInnerColor = Color.parseColor("#66FFDD00");

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The 2dp ring width goes through DensityUtils.dp2px, like every other size here.
        mBorderPaint.setStrokeWidth(DensityUtils.dp2px(2));

        mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The animators and their listeners are built only on the first call and keep that call's
     * centerX and centerY. A later call with another point still draws around the first point.
     */
    public void doBreathAnim(final int centerX, final int centerY) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("doBreathAnim.(II)V", new Object[]{this, new Integer(centerX), new Integer(centerY)});
            return;
        }
        if (mZoomOutAnim == null) {
            mZoomOutAnim = new ValueAnimator();
            mZoomOutAnim.setInterpolator(new CubicBezierInterpolator2(0.60f, 0.02f, 0.3f, 1.00f));
            mZoomOutAnim.setDuration(500);
            mZoomOutAnim.setIntValues(DensityUtils.dp2px(660), DensityUtils.dp2px(22));
            mZoomOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }
                    mInnerPath.reset();
                    // Both Paths get the same circle, so the fill and the ring always line up.
                    // postInvalidate schedules onDraw with the new radius.
                    mInnerPath.addCircle(centerX, centerY, (int) animation.getAnimatedValue(), Path.Direction.CW);
                    mBorderPath.reset();
                    mBorderPath.addCircle(centerX, centerY, (int) animation.getAnimatedValue(), Path.Direction.CW);
                    postInvalidate();
                }
            });
            mZoomOutAnim.addListener(new AnimatorListenerAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // This also runs when a running zoom-out is cancelled, because Android calls
                    // onAnimationEnd after a cancel. Any cancel of the zoom-out therefore starts
                    // the pulse.
                    if (mBreathAnim != null) {
                        // Cancelling first makes the pulse start again from 22dp even if it was
                        // already running.
                        mBreathAnim.cancel();
                        mBreathAnim.start();
                    }
                }
            });
        }
        if (mZoomOutAlphaAnim == null) {
            mZoomOutAlphaAnim = new ValueAnimator();
            mZoomOutAlphaAnim.setInterpolator(new CubicBezierInterpolator2(0.25f, 0.1f, 0.25f, 1.00f));
            mZoomOutAlphaAnim.setDuration(300);
            // Border alpha climbs from 0 to 255 and inner alpha from 0 to 102. This listener never
            // invalidates, so the zoom-out's 500ms of postInvalidate calls, which cover the whole
            // 300ms fade, bring each new alpha to the screen.
            mZoomOutAlphaAnim.setFloatValues(0.0f, 1f);
            mZoomOutAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }
                    mBorderPaint.setAlpha((int) ((float) animation.getAnimatedValue() * 255));
                    mInnerPaint.setAlpha((int) ((float) animation.getAnimatedValue() * 255 * 0.4f));
                }
            });
        }
        if (mBreathAnim == null) {
            mBreathAnim = new ValueAnimator();
            mBreathAnim.setInterpolator(new CubicBezierInterpolator2(0.25f, 0.1f, 0.25f, 1.00f));
            mBreathAnim.setDuration(700);
            // The pulse starts at 22dp, where the zoom-out stops, so the radius does not jump when
            // one hands over to the other.
            mBreathAnim.setIntValues(DensityUtils.dp2px(22), DensityUtils.dp2px(33));
            mBreathAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }
                    mInnerPath.reset();
                    mInnerPath.addCircle(centerX, centerY, (int) animation.getAnimatedValue(), Path.Direction.CW);
                    mBorderPath.reset();
                    mBorderPath.addCircle(centerX, centerY, (int) animation.getAnimatedValue(), Path.Direction.CW);
                    postInvalidate();
                }
            });
            // REVERSE with INFINITE grows the radius for 700ms and shrinks it for 700ms, and keeps
            // going until it is cancelled.
            mBreathAnim.setRepeatMode(ValueAnimator.REVERSE);
            mBreathAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Cancelling first lets a repeat call restart from the beginning. The breath is cancelled
        // after the zoom-out, because cancelling a running zoom-out restarts the breath.
        mZoomOutAnim.cancel();
        mZoomOutAlphaAnim.cancel();
        mBreathAnim.cancel();
        mZoomOutAnim.start();
        // Only the zoom-out and the fade start here. The pulse waits for the zoom-out's end
        // listener.
        mZoomOutAlphaAnim.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        // The fill is drawn before the ring, so the ring stays on top of it.
        canvas.drawPath(mInnerPath, mInnerPaint);
        canvas.drawPath(mBorderPath, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        // Returning true consumes every event while the circle is still shrinking, so the guide
        // cannot be dismissed before the pulse begins.
        if (mZoomOutAnim != null && mZoomOutAnim.isRunning()) {//动画播放中禁用点击
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getVisibility() != View.GONE) {
            if (mZoomOutAnim != null) {
                // The zoom-out must be cancelled before the pulse: cancelling it starts the pulse,
                // and the pulse is then stopped on the following line.
                mZoomOutAnim.cancel();
            }
            if (mZoomOutAlphaAnim != null) {
                mZoomOutAlphaAnim.cancel();
            }
            if (mBreathAnim != null) {
                mBreathAnim.cancel();
            }
            // Once the view is GONE, later touch-downs fail the visibility check and only reach
            // View's default handling.
            setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mResumeBreath is set only on detach. It is cleared before the restart, so the pulse is
        // resumed only once per detach.
        if (mResumeBreath && mBreathAnim != null) {
            mResumeBreath = false;
            mBreathAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mZoomOutAnim != null) {
            mZoomOutAnim.cancel();
        }
        if (mZoomOutAlphaAnim != null) {
            mZoomOutAlphaAnim.cancel();
        }
        if (mBreathAnim != null) {
            // isRunning is read before cancel, which would make it false. The zoom-out was
            // cancelled just above, and that starts the pulse through its end listener. A detach
            // during the shrink therefore also records that the pulse should resume.
            mResumeBreath = mBreathAnim.isRunning();
            mBreathAnim.cancel();
        }
        super.onDetachedFromWindow();
    }

    // Hot-patch entry that forwards super calls of onTouchEvent and onDraw.
    public static Object ipc$super(BreathGuideView view, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != -1117127205) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/group/guideanim/BreathGuideView"));
            }
            view.super$onDraw((Canvas) args[0]);
            return null;
        }
        boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) args[0]);
        return new Boolean(onTouchEvent);
    }

    /**
     * ipc$super is static and cannot call super itself, so these private methods give it a way to
     * reach View's onDraw and onTouchEvent.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private int mInnerColor;
    private int mBorderColor;

    private Paint mBorderPaint;
    private Paint mInnerPaint;

    private Path mBorderPath;
    private Path mInnerPath;

    ValueAnimator mBreathAnim;

    private ValueAnimator mZoomOutAnim;

    private ValueAnimator mZoomOutAlphaAnim;

    private boolean mResumeBreath;

}
