/*
 * A horizontal ruler picker. A FrameLayout hosts a WheelHorizontalScrollView, which wraps a
 * LinearLayout holding a left spacer, a WheelCoreView that draws the ticks, and a right spacer.
 * The selected value is the scroll offset divided by the tick interval, plus the minimum value,
 * and clamped to the range. Scroll events arrive through the ScrollChangedListener methods and
 * through the ScrollingListener installed by setScrollCallback. When scrolling stops, the offset
 * may be snapped to zero or to an end with a short vibration. The spacer widths, notch rectangle
 * and edge masks are computed in onLayout, so they must exist before the overlays drawn in
 * drawChild can draw correctly.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.wheel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build.VERSION_CODES;
import android.os.Vibrator;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import app.media.DensityUtil3;

public final class WheelViewChooser extends FrameLayout implements WheelHorizontalScrollView.ScrollChangedListener {
    /**
     * Notch color used when the current value is not 0; at value 0 the notch is drawn white
     * regardless of this field.
     */
    private int mNotchColor = Color.WHITE;
    @NonNull
    private Paint mNotchPaint;
    @Nullable
    private WheelScrollListener mListener;
    @NonNull
    private Path mNotchPath;

    /**
     * Can be null when the system returns no vibrator service; execHapticFeedback checks for that
     * before vibrating.
     */
    private Vibrator mVibrator;

    private Paint mLeftPaint;
    private Paint mRightPaint;
    /**
     * Pixel width of each edge gradient, 50dp. It is set by initShader and stays 0 until the first
     * layout that changes size.
     */
    private int mMaskWidth;

    @NonNull
    private WheelCoreView mWheelCoreView;
    @NonNull
    private WheelHorizontalScrollView mHorizontalScrollView;
    @NonNull
    private View mLeftSpacer;
    @NonNull
    private View mRightSpacer;

    /**
     * Cached notch rectangle, cleared in onLayout so it is rebuilt from the new size on the next
     * draw.
     */
    private RectF mCenterRect;
    /**
     * Set by selectValue and cleared only when a user scroll starts. While it is set,
     * onScrollChanged sends no callbacks and onScrollStopped returns before snapping.
     */
    private boolean mIsResetMode;

    public WheelViewChooser(@NonNull Context context) {
        super(context);
        init(null);
    }

    public WheelViewChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WheelViewChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public WheelViewChooser(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Child views are created before attributes are read because most setters forward to
     * mWheelCoreView. Each attribute is applied only when the XML actually sets it.
     */
    private void init(@Nullable AttributeSet attrs) {
        addChildViews();

        if (attrs != null) {
            TypedArray typedArray =
                    getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WheelViewChooser, 0, 0);

            try {
                if (typedArray.hasValue(R.styleable.WheelViewChooser_notch_color)) {
                    mNotchColor = typedArray.getColor(R.styleable.WheelViewChooser_notch_color, Color.WHITE);
                }

                if (typedArray.hasValue(R.styleable.WheelViewChooser_ruler_text_color)) {
                    setTextColor(typedArray.getColor(R.styleable.WheelViewChooser_ruler_text_color, Color.WHITE));
                }

                if (typedArray.hasValue(R.styleable.WheelViewChooser_ruler_text_size)) {
                    // getDimension returns pixels as a float; the cast truncates them, so 14.7 px
                    // becomes 14.
                    int pixelSize = (int) typedArray.getDimension(R.styleable.WheelViewChooser_ruler_text_size, 14.0f);
                    setTextSize(pixelSize);
                }

                if (typedArray.hasValue(R.styleable.WheelViewChooser_indicator_color)) {
                    setIndicatorColor(typedArray.getColor(R.styleable.WheelViewChooser_indicator_color, Color.WHITE));
                }

                if (typedArray.hasValue(R.styleable.WheelViewChooser_indicator_width)) {
                    setIndicatorWidth(typedArray.getDimensionPixelSize(R.styleable.WheelViewChooser_indicator_width, 4));
                }

                if (typedArray.hasValue(R.styleable.WheelViewChooser_indicator_interval)) {
                    setIndicatorIntervalDistance(typedArray.getDimensionPixelSize(R.styleable.WheelViewChooser_indicator_interval, 4));
                }

                // If either ratio is present, both are applied, and the missing one falls back to
                // 0.6 or 0.4.
                if (typedArray.hasValue(R.styleable.WheelViewChooser_long_height_height_ratio)
                        || typedArray.hasValue(R.styleable.WheelViewChooser_short_height_height_ratio)) {
                    setIndicatorHeight(
                            typedArray.getFraction(R.styleable.WheelViewChooser_long_height_height_ratio, 1, 1, .6f),
                            typedArray.getFraction(R.styleable.WheelViewChooser_short_height_height_ratio, 1, 1, .4f));
                }

                // If only one bound is given, the other defaults to 0 or 100. setMinMaxValue also
                // selects the midpoint, e.g. 0 and 100 select 50.
                if (typedArray.hasValue(R.styleable.WheelViewChooser_min_value)
                        || typedArray.hasValue(R.styleable.WheelViewChooser_max_value)) {
                    setMinMaxValue(typedArray.getInteger(R.styleable.WheelViewChooser_min_value, 0),
                            typedArray.getInteger(R.styleable.WheelViewChooser_max_value, 100));
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a getter throws.
                typedArray.recycle();
            }
        }

        // The paint is built after attributes are parsed so that it picks up a notch color from
        // XML.
        mNotchPaint = new Paint();
        prepareNotchPaint();
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void prepareNotchPaint() {
        mNotchPaint.setColor(mNotchColor);
        mNotchPaint.setStrokeWidth(1f);
        mNotchPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mNotchPaint.setDither(true);
        mNotchPaint.setAntiAlias(true);
    }

    /**
     * The spacers start with no width; onLayout widens each to half the view so that scroll offset
     * 0 puts the first tick under the center notch.
     */
    private void addChildViews() {
        mHorizontalScrollView = new WheelHorizontalScrollView(getContext(), this);
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setHorizontalFadingEdgeEnabled(false);

        // Initialize linear layout.
        LinearLayout linearLayout = new LinearLayout(getContext());

        mLeftSpacer = new View(getContext());
        linearLayout.addView(mLeftSpacer);

        mWheelCoreView = new WheelCoreView(getContext());
        linearLayout.addView(mWheelCoreView);

        mRightSpacer = new View(getContext());
        linearLayout.addView(mRightSpacer);

        // Clearing both containers before adding leaves exactly one scroll view and one row, even
        // if this method is called again.
        mHorizontalScrollView.removeAllViews();
        mHorizontalScrollView.addView(linearLayout);

        removeAllViews();
        addView(mHorizontalScrollView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Overlays are drawn after the child so they sit on top of the ruler. With the single
     * scroll-view child, they are drawn once per frame.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawChild = super.drawChild(canvas, child, drawingTime);

        drawCenterCursor(canvas);
        drawLeftLinearMask(canvas);
        drawRightLinearMask(canvas);

        return drawChild;
    }

    /**
     * Builds two gradients with the same RGB, one end at alpha 0xFF and the other at alpha 0. The
     * left mask is opaque at x=0 and fades out by mMaskWidth; the right mask mirrors it. The right
     * shader uses getWidth, so it must be rebuilt after each size change.
     */
    private void initShader() {

        DensityUtil3.dip2px(getContext(), 12);
        mMaskWidth =  DensityUtil3.dip2px(getContext(), 50);

        int[] mGradientBgColors = new int[]{0xFF141414, 0x141414};
        float[] positions = new float[]{0.00F, 1.0F};

        mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLeftPaint.setStyle(Paint.Style.FILL);
        mLeftPaint.setDither(true);
        mLeftPaint.setShader(new LinearGradient(0, 0, mMaskWidth, 0, mGradientBgColors, positions, Shader.TileMode.CLAMP));
        mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightPaint.setStyle(Paint.Style.FILL);
        mRightPaint.setDither(true);
        mGradientBgColors = new int[]{0x141414, 0xFF141414};
        mRightPaint.setShader(new LinearGradient(getWidth() - mMaskWidth, 0, getWidth(), 0, mGradientBgColors, positions, Shader.TileMode.CLAMP));
    }

    private void drawRightLinearMask(Canvas canvas) {
        canvas.drawRect(getWidth() - mMaskWidth, 0, getWidth(), getHeight(), mRightPaint);
    }

    private void drawLeftLinearMask(Canvas canvas) {
        canvas.drawRect(0, 0, mMaskWidth, getHeight(), mLeftPaint);
    }

    /**
     * The rectangle's corner radii are 0, so the notch is drawn as a plain rectangle.
     */
    private void drawCenterCursor(Canvas canvas) {
        // Initialize centerRect if haven't.
        if (mCenterRect == null) {
            // The rectangle is computed from the current size and kept until the size changes.
            mCenterRect = getCenterRect();
        }

        // Draw center rect.
        if (getCurrentValue() == 0) {
            mNotchPaint.setColor(Color.WHITE);
        } else {
            mNotchPaint.setColor(getNotchColor());
        }
        canvas.drawRoundRect(mCenterRect, 0, 0, mNotchPaint);
    }

    /**
     * Builds a notch 2dp wide and 26dp tall, centered horizontally, with its bottom 16dp above the
     * view's bottom. For example, a width of 1080 and a notch 6 px wide give left 537 and right
     * 543.
     */
    private RectF getCenterRect() {
        RectF rectF = new RectF();
        int height = DensityUtil3.dip2px(getContext(), 26);
        int width = DensityUtil3.dip2px(getContext(), 2);
        int top = getHeight() - height - DensityUtil3.dip2px(getContext(), 16);
        int left = getWidth() / 2;
        rectF.set(left - (width / 2), top,
                (getWidth() / 2) + (width / 2), top + height);
        return rectF;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            int halfWidth = getWidth() / 2;

            // Make sure the first and last value can reach the center.
            ViewGroup.LayoutParams params = mLeftSpacer.getLayoutParams();
            // Each spacer is half the view wide, so the content is one view-width longer than the
            // ruler. This lets both the first and the last tick be scrolled to the center.
            params.width = halfWidth;
            mLeftSpacer.setLayoutParams(params);

            params = mRightSpacer.getLayoutParams();
            params.width = halfWidth;
            mRightSpacer.setLayoutParams(params);

            mCenterRect = null;
            initShader();
            invalidate();
        }
    }

    public void selectValue(final int value) {
        selectValue(value, false);
    }

    /**
     * Both paths post the scroll, so it runs after pending layout: the smooth path after 20 ms and
     * the instant path after 50 ms. The interval width is read now, so a change to it before the
     * runnable fires is not used.
     */
    public void selectValue(final int value, boolean shouldSmoothScroll) {
        // Suppress listener callbacks until the user scrolls again.
        mIsResetMode = true;
        final int intervalWidth = mWheelCoreView.getIndicatorIntervalWidth();

        if (shouldSmoothScroll) {
            if (value == 0) {
                mWheelCoreView.setIsTouchMode(false);
                mWheelCoreView.invalidate();
            }

            // Scroll to the value after a short delay.
            mHorizontalScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int valuesToScroll = getValuesToScroll(value);
                    mHorizontalScrollView.smoothScrollTo(valuesToScroll * intervalWidth, 0);
                }
            }, 20);
            return;
        }

        // If not necessary to smooth scroll.
        if (value != 0) {
            // Touch mode is turned on here for nonzero values, while the smooth path turns it off
            // for value 0.
            mWheelCoreView.setIsTouchMode(true);
            mWheelCoreView.invalidate();
        }

        mHorizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int valuesToScroll = getValuesToScroll(value);
                mHorizontalScrollView.scrollTo(valuesToScroll * intervalWidth, 0);
            }
        }, 50);
    }

    /**
     * Converts a value to a tick count from the minimum. Values below the minimum give 0, and
     * values above the maximum give max minus min. Example: min -45, max 45, value 10 gives 55
     * ticks; at interval 10 that is scroll offset 550.
     */
    private int getValuesToScroll(int value) {
        int valuesToScroll = 0;
        if (value >= mWheelCoreView.getMinValue()) {
            if (value > mWheelCoreView.getMaxValue()) {
                valuesToScroll = mWheelCoreView.getMaxValue() - mWheelCoreView.getMinValue();
            } else {
                valuesToScroll = value - mWheelCoreView.getMinValue();
            }
        }

        return valuesToScroll;
    }

    /**
     * Integer division truncates, so a partial tick counts as the lower value. Example: scrollX
     * 557, interval 10 and min -45 give 55 ticks and value 10. The result is clamped to the range.
     */
    public int getCurrentValue() {
        int valuesScrolled = mHorizontalScrollView.getScrollX() / mWheelCoreView.getIndicatorIntervalWidth();
        int value = mWheelCoreView.getMinValue() + valuesScrolled;
        if (value > mWheelCoreView.getMaxValue()) {
            return mWheelCoreView.getMaxValue();
        } else if (value < mWheelCoreView.getMinValue()) {
            return mWheelCoreView.getMinValue();
        }

        return value;
    }

    @Override
    public void onScrollChanged(float progress) {
        // The progress figure from the scroll view is passed through unchanged with the current
        // value.
        if (mListener != null && !mIsResetMode) {
            mListener.onScrolled(getCurrentValue(), progress);
        }
    }

    @Override
    public void onScrollStopped() {
        if (mIsResetMode) {
            return;
        }

        int intervalWidth = mWheelCoreView.getIndicatorIntervalWidth();
        makeOffsetCorrection(intervalWidth);

        if (mListener != null) {
            mListener.onPositionChanged(getCurrentValue());
        }

        // Touch mode is switched off only when the ruler settles on 0.
        if (getCurrentValue() == 0) {
            mWheelCoreView.setIsTouchMode(false);
        }

        mWheelCoreView.invalidate();
    }

    /**
     * value is the unclamped tick value, while position is clamped by getCurrentValue. The checks
     * run in order: zero, then maximum, then minimum, and the first match returns. If none
     * matches, the offset is left where the scroll stopped.
     */
    private void makeOffsetCorrection(int intervalWidth) {
        int valuesScrolled = mHorizontalScrollView.getScrollX() / mWheelCoreView.getIndicatorIntervalWidth();
        int value = mWheelCoreView.getMinValue() + valuesScrolled;

        float position = getCurrentValue();
        float distanceLeft = Math.abs(getMinValue() - position);
        float distanceRight = Math.abs(getMaxValue() - position);
        boolean hasReachedMinimum = distanceLeft <= 1.0F;
        boolean hasReachedMaximum = distanceRight <= 1.0F;
        // A stop within 2 of zero snaps to zero and vibrates. The zero check is
        // tried before the end checks.
        boolean hasPassedZero = (Math.abs(position) <= 2.0F);
        if (hasPassedZero) {
            // Scroll target for value 0. For example, min -45, max 45 and interval 10
            // give 450 px.
            float target = (float) (0 - getMinValue()) * (float) intervalWidth;
            mHorizontalScrollView.scrollTo((int) target, 0);
            execHapticFeedback();
            return;
        }

        // Example: min -45 and max 45 with position 44 give distanceRight 1, so the stop counts as
        // reaching the maximum. The target is then 90 ticks times interval 10, which is 900 px.
        if (hasReachedMaximum) {
            if (value <= getMaxValue()) {
                float target = (float) (getMaxValue() - getMinValue()) * (float) intervalWidth;
                mHorizontalScrollView.scrollTo((int) target, 0);
            }
            execHapticFeedback();
            return;
        }

        // This is reached only when the zero and maximum checks both failed. The vibration fires
        // whether or not a scroll was issued.
        if (hasReachedMinimum) {
            if (value >= getMinValue()) {
                float target = (float) (getMinValue() - getMaxValue()) * (float) intervalWidth;
                mHorizontalScrollView.scrollTo((int) target, 0);
            }
            execHapticFeedback();
        }
    }

    /**
     * A single 30 ms pulse, and only on devices that report a vibrator.
     */
    private void execHapticFeedback() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(30);
        }
    }

    public void setNotchColorRes(@ColorRes int notchColor) {
        setNotchColor(ContextCompat.getColor(getContext(), notchColor));
    }

    @ColorInt
    public int getNotchColor() {
        return mNotchColor;
    }

    /**
     * Reapplies all paint settings. drawCenterCursor still sets the color on every draw, so the
     * color only shows while the value is nonzero.
     */
    public void setNotchColor(@ColorInt int notchColor) {
        mNotchColor = notchColor;
        prepareNotchPaint();
        invalidate();
    }

    @CheckResult
    @ColorInt
    public int getTextColor() {
        return mWheelCoreView.getTextColor();
    }

    public void setTextColor(@ColorInt int textColor) {
        mWheelCoreView.setTextColor(textColor);
    }

    public void setTextColorRes(@ColorRes int textColor) {
        setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    @CheckResult
    public float getTextSize() {
        return mWheelCoreView.getTextSize();
    }

    public void setTextSize(int textSize) {
        mWheelCoreView.setTextSize(textSize);
    }

    public void setTextSizeRes(@DimenRes int textSizeId) {
        // The float dimension is truncated to whole pixels.
        setTextSize((int) getContext().getResources().getDimension(textSizeId));
    }

    @CheckResult
    @ColorInt
    public int getIndicatorColor() {
        return mWheelCoreView.getIndicatorColor();
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        mWheelCoreView.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorColorRes(@ColorRes int indicatorColor) {
        setIndicatorColor(ContextCompat.getColor(getContext(), indicatorColor));
    }

    public float getIndicatorWidth() {
        return mWheelCoreView.getIndicatorWidth();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        mWheelCoreView.setIndicatorWidth(indicatorWidth);
    }

    public void setIndicatorWidthRes(@DimenRes int indicatorWidth) {
        // getDimensionPixelSize rounds the dimension to whole pixels, unlike the truncating cast
        // in setTextSizeRes.
        setIndicatorWidth(getContext().getResources().getDimensionPixelSize(indicatorWidth));
    }

    @CheckResult
    public int getMinValue() {
        return mWheelCoreView.getMinValue();
    }

    @CheckResult
    public int getMaxValue() {
        return mWheelCoreView.getMaxValue();
    }

    /**
     * Invalidates, then selects the midpoint with integer division: -45 and 45 select 0, and 0 and
     * 99 select 49. The selection is posted, so the scroll happens after layout.
     */
    public void setMinMaxValue(int minValue, int maxValue) {
        mWheelCoreView.setValueRange(minValue, maxValue);
        invalidate();
        selectValue(minValue + (maxValue - minValue) / 2);
    }

    public int getIndicatorIntervalWidth() {
        return mWheelCoreView.getIndicatorIntervalWidth();
    }

    public void setIndicatorIntervalDistance(int indicatorIntervalDistance) {
        mWheelCoreView.setIndicatorIntervalDistance(indicatorIntervalDistance);
    }

    public float getLongIndicatorHeightRatio() {
        return mWheelCoreView.getLongIndicatorHeightRatio();
    }

    public float getShortIndicatorHeightRatio() {
        return mWheelCoreView.getShortIndicatorHeightRatio();
    }

    public void setIndicatorHeight(float longIndicatorHeightRatio, float shortIndicatorHeightRatio) {
        mWheelCoreView.setIndicatorHeight(longIndicatorHeightRatio, shortIndicatorHeightRatio);
    }

    /**
     * Passing null stops both the scrolled and the position-changed callbacks.
     */
    public void setValuePickerListener(@Nullable WheelScrollListener listener) {
        mListener = listener;
    }

    /**
     * Replaces any earlier callback with a wrapper that always runs the internal handling. The
     * callback may be null, in which case only that handling runs.
     */
    public void setScrollCallback(final WheelHorizontalScrollView.ScrollingListener callback) {
        mHorizontalScrollView.setScrollCallback(new WheelHorizontalScrollView.ScrollingListener() {
            @Override
            public void onScrollStarted() {
                mWheelCoreView.setIsTouchMode(true);
                // Starting a user scroll ends reset mode, so later scroll changes reach mListener
                // again.
                mIsResetMode = false;
                mWheelCoreView.invalidate();

                if (callback != null) {
                    callback.onScrollStarted();
                }
            }

            @Override
            public void onScrollEnded() {
                // Snaps the offset like onScrollStopped, but without checking reset mode and
                // without calling mListener.
                int intervalWidth = mWheelCoreView.getIndicatorIntervalWidth();
                makeOffsetCorrection(intervalWidth);
                if (getCurrentValue() == 0) {
                    mWheelCoreView.setIsTouchMode(false);
                }

                mWheelCoreView.invalidate();

                if (callback != null) {
                    callback.onScrollEnded();
                }
            }
        });
    }
}
