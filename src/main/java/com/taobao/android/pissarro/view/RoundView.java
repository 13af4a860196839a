/*
 * Draws a checkable circle centred in a square view: a ring in the ring colour when unchecked, a
 * filled disc in the fill colour when checked. Changing the radius animates the size, makes the
 * view visible, and one second after the animation ends fades it out to GONE through the
 * overridden setVisibility. The main-thread handler and mHideRunnable are shared state, so each
 * new radius change cancels a pending hide before it starts animating. Measuring sizes the view
 * from radius plus stroke width and padding, always returning equal width and height.
 */
package com.taobao.android.pissarro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RoundView extends View implements Checkable {
    /**
     * When this static field is set, every method here forwards its call to ipc$dispatch with a
     * signature string and skips its own body; the anonymous classes each hold their own such
     * field.
     */
    public static transient volatile IpChange $ipChange;
    public static final long DELAYMILLIS = 1000;//延时一秒隐藏提示
    private int mFillColor;
    private int mRingColor;
    private int mRadius;
    /**
     * Starts as 2 so the constructor can use it as the default stroke in dp; the constructor then
     * replaces it with the pixel value.
     */
    private int mStrokeWidth = 2;

    private boolean mChecked;
    private Paint mPaint;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls this view's overridden setVisibility, so hiding runs the 250 ms fade rather than
     * vanishing at once.
     */
    Runnable mHideRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            setVisibility(GONE);
        }
    };

    public int getFillColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFillColor.()I", new Object[]{this})).intValue();
        }
        return mFillColor;
    }

    public void setRadius(int radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRadius.(I)V", new Object[]{this, new Integer(radius)});
        } else if (mRadius != radius) {
            // Drops a hide still pending from an earlier change, otherwise the view could fade out
            // in the middle of this animation.
            mHandler.removeCallbacks(mHideRunnable);
            setVisibility(VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mRadius, radius);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }
                    // Each frame writes the interpolated radius straight into mRadius, e.g. going
                    // from 15 to 30 passes through the values between; postInvalidate redraws the
                    // circle with it.
                    mRadius = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // The hide is scheduled only after the animation finishes, so the view stays
                    // visible for the 250 ms animation plus one second.
                    mHandler.postDelayed(mHideRunnable, DELAYMILLIS);
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVisibility.(I)V", new Object[]{this, new Integer(visibility)});
        } else if (visibility != getVisibility()) {
            if (visibility == VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
                // Zero duration resets alpha to 1 at once, undoing a finished fade-out before the
                // view is shown again.
                objectAnimator.setDuration(0);
                objectAnimator.start();
                callSuperVisibility(visibility);
            } else if (visibility == GONE) {
                // The view stays VISIBLE while its alpha fades from 1 to 0 over 250 ms; the real
                // GONE state is applied only when the fade ends.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
                objectAnimator.setDuration(250);
                objectAnimator.start();
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                            return;
                        }
                        super.onAnimationEnd(animation);
                        callSuperVisibility(visibility);
                    }
                });
            }
        }
    }

    /**
     * Gives the animation listener a way to reach View's own setVisibility, bypassing the fade
     * logic in the override.
     */
    public void callSuperVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("callSuperVisibility.(I)V", new Object[]{this, new Integer(visibility)});
        } else {
            super.setVisibility(visibility);
        }
    }

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);

        // Defaults apply when the attribute is absent: an orange fill and a dark grey ring.
        mFillColor = array.getColor(R.styleable.RoundView_round_fill_color, Color.parseColor("#FF5000"));
        mRingColor = array.getColor(R.styleable.RoundView_round_ring_color, Color.parseColor("#505050"));

        // The default radius is 7.5 dp truncated to whole pixels, e.g. density 3 gives 22.5,
        // stored as 22.
        mRadius = array.getDimensionPixelOffset(R.styleable.RoundView_round_radius, (int) (density * 7.5D));

        // Default stroke is 2 dp, e.g. density 3 gives 6 px.
        mStrokeWidth = array.getDimensionPixelOffset(R.styleable.RoundView_round_stroke, (int) (density * mStrokeWidth));

        array.recycle();

        // The paint starts as a ring-coloured stroke; onDraw switches its style and colour on each
        // draw, since one paint serves both states.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mRingColor);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mRingColor);
        }
        // The circle is centred in the view whatever padding is set, using the animated mRadius.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, mRadius, mPaint);
    }

    /**
     * Returns the fill colour whether or not the view is checked, the same value as getFillColor.
     */
    public int getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getColor.()I", new Object[]{this})).intValue();
        }
        return mFillColor;
    }

    public int getRadius() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRadius.()I", new Object[]{this})).intValue();
        }
        // Adds the stroke width to the radius, the same half-size onMeasure doubles for the
        // diameter.
        return mRadius + mStrokeWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // For example radius 22 and stroke 6 give a diameter of 56; with 4 px padding on each side
        // both desired sizes are 64.
        int diameter = (mRadius + mStrokeWidth) << 1;
        int widthSize = diameter + getPaddingLeft() + getPaddingRight();
        int heightSize = diameter + getPaddingTop() + getPaddingBottom();
        // Takes the larger of the two resolved sizes for both sides, so the view is always square,
        // e.g. an EXACTLY width of 100 and a desired height of 64 give 100 by 100.
        int layoutSize = Math.max(getDefaultSize(widthSize, widthMeasureSpec), getDefaultSize(heightSize, heightMeasureSpec));
        setMeasuredDimension(layoutSize, layoutSize);
    }

    /**
     * This static method hides View's version of the same name; unlike View's, AT_MOST keeps the
     * desired size instead of taking the spec size, so only EXACTLY overrides it.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultSize.(II)I", new Object[]{new Integer(size), new Integer(measureSpec)})).intValue();
        }
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return result;
    }

    @Override
    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
        } else if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return mChecked;
    }

    @Override
    public void toggle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toggle.()V", new Object[]{this});
        } else {
            // Goes through setChecked, so the state flips and the view redraws.
            setChecked(!mChecked);
        }
    }
}
