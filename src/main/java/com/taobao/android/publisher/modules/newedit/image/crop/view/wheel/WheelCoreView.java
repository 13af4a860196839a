/*
 * A horizontal ruler view draws evenly spaced tick marks over a width taken from its value range,
 * plus a long tick at each edge and an optional dot at the top centre. XML attributes or the
 * setters fill the fields. refreshPaint then rebuilds the Paint objects and asks for a redraw and
 * a new layout. onMeasure sizes the view as (max - min) times the interval and fixes both tick
 * heights. onDraw lays ticks out using those heights, so it depends on a prior measure pass.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.wheel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.homeai.R;

import app.media.DensityUtil3;

public final class WheelCoreView extends View {
  /**
   * onDraw steps i by 2.25, so every tenth step (0, 22.5, 45, ...) is a multiple of this and gets
   * a long tick. Both 2.25 and 22.5 are exact binary fractions, so the repeated sums hit these
   * multiples exactly.
   */
  private static final float UNIT_COUNT = 22.5f;

  /**
   * Pixel multiplier for tick positions: a tick at offset i is drawn at x = mIndicatorInterval *
   * i, and the measured width is the range times this value.
   */
  private int mIndicatorInterval = 14;
  private int mMinValue = 0;
  private int mMaxValue = 100;
  /**
   * Both heights stay 0 until updateIndicatorHeight sets them, which happens in setIndicatorHeight
   * and in every onMeasure.
   */
  private int mLongIndicatorHeight = 0;
  private int mShortIndicatorHeight = 0;
  /**
   * Raw size of the height spec from the last onMeasure, used as the measured height whatever the
   * spec mode.
   */
  private int mViewHeight;

  @ColorInt private int mTextColor = Color.WHITE;
  @ColorInt private int mIndicatorColor = Color.WHITE;
  private float mLongIndicatorHeightRatio = 0.6f; // 长刻度线高度占比
  private float mShortIndicatorHeightRatio = 0.4f; // 短刻度线高度占比

  private int mTextSize = 36;
  private float mIndicatorWidthPx = 4.f;
  private Paint mIndicatorPaint;
  private Paint mLongIndicatorPaint;
  private Paint mSmallIndicatorPaint;
  private Paint mTextPaint;
  private boolean mIsTouchMode = false;

  public WheelCoreView(@NonNull Context context) {
    super(context);
    parseAttr(null);
  }

  public WheelCoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    parseAttr(attrs);
  }

  public WheelCoreView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    parseAttr(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public WheelCoreView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    parseAttr(attrs);
  }

  /**
   * Overwrites a default only when its attribute is present. The ratio and range values go through
   * the same setters used at runtime, so bad ratios throw here. The finally block recycles the
   * TypedArray even then. refreshPaint runs for every constructor, including the one with null
   * attrs, so the paints always exist before the first draw.
   */
  private void parseAttr(@Nullable AttributeSet attrs) {
    if (null != attrs) {
      TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WheelLayout,
          0, 0);
      try {
        // textColor
        if (ta.hasValue(R.styleable.WheelLayout_ruler_text_color)) {
          mTextColor = ta.getColor(R.styleable.WheelLayout_ruler_text_color, Color.WHITE);
        }
        // textSize
        if (ta.hasValue(R.styleable.WheelLayout_ruler_text_size)) {
          mTextSize = ta.getDimensionPixelSize(R.styleable.WheelLayout_ruler_text_size, 14);
        }
        // indicatorColor
        if (ta.hasValue(R.styleable.WheelLayout_indicator_color)) {
          mIndicatorColor = ta.getColor(R.styleable.WheelLayout_indicator_color, Color.WHITE);
        }
        // indicatorWidth
        int indicatorWidth = DensityUtil3.dip2px(getContext(), 1.0f);
        if (ta.hasValue(R.styleable.WheelLayout_indicator_width)) {
          mIndicatorWidthPx =
              ta.getDimensionPixelSize(R.styleable.WheelLayout_indicator_width, indicatorWidth);
        }
        // indicatorInterval
        int indicatorInterval = DensityUtil3.dip2px(getContext(), 9.0f);
        if (ta.hasValue(R.styleable.WheelLayout_indicator_interval)) {
          mIndicatorInterval =
              ta.getDimensionPixelSize(R.styleable.WheelLayout_indicator_interval,
                  indicatorInterval);
        }
        // indicatorHeight
        if (ta.hasValue(R.styleable.WheelLayout_long_height_height_ratio)) {
          // With base and pbase both 1, a fraction such as "60%" resolves to 0.6.
          mLongIndicatorHeightRatio = ta.getFraction(
              R.styleable.WheelLayout_long_height_height_ratio,
              1, 1, 1.0f);
        }
        if (ta.hasValue(R.styleable.WheelLayout_short_height_height_ratio)) {
          mShortIndicatorHeightRatio = ta.getFraction(
              R.styleable.WheelLayout_short_height_height_ratio,
              1, 1, 0.4f);
        }
        setIndicatorHeight(mLongIndicatorHeightRatio, mShortIndicatorHeightRatio);
        // value
        if (ta.hasValue(R.styleable.WheelLayout_min_value)) {
          mMinValue = ta.getInteger(R.styleable.WheelLayout_min_value, 0);
        }
        if (ta.hasValue(R.styleable.WheelLayout_max_value)) {
          mMaxValue = ta.getInteger(R.styleable.WheelLayout_max_value, 100);
        }
        // No check is done here, so min greater than max gives a negative width in onMeasure.
        setValueRange(mMinValue, mMaxValue);
      } finally {
        ta.recycle();
      }
    }
    refreshPaint();
  }

  /**
   * Builds fresh Paint objects on every call. Ticks use the indicator colour, or a fixed grey for
   * short ticks, and a fixed 1dp stroke. mIndicatorPaint uses mIndicatorWidthPx and only draws the
   * centre dot.
   */
  private void refreshPaint() {
    // indicator
    mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mIndicatorPaint.setColor(mIndicatorColor);
    mIndicatorPaint.setStrokeWidth(mIndicatorWidthPx);
    mIndicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mIndicatorPaint.setStrokeCap(Paint.Cap.SQUARE);

    // 长刻度线
    mLongIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mLongIndicatorPaint.setColor(mIndicatorColor);
    mLongIndicatorPaint.setStrokeWidth(DensityUtil3.dip2px(getContext(), 1.0f));
    mLongIndicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mLongIndicatorPaint.setStrokeCap(Paint.Cap.SQUARE);

    // 小刻度线
    mSmallIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mSmallIndicatorPaint.setColor(Color.parseColor("#888888"));
    mSmallIndicatorPaint.setStrokeWidth(DensityUtil3.dip2px(getContext(), 1.0f));
    mSmallIndicatorPaint.setStyle(Paint.Style.STROKE);
    mSmallIndicatorPaint.setStrokeCap(Paint.Cap.SQUARE);

    // text
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setColor(mTextColor);
    mTextPaint.setTextSize(mTextSize);
    mTextPaint.setTextAlign(Paint.Align.CENTER);

    // Colour, size and stroke changes need a redraw; requestLayout also re-runs onMeasure.
    invalidate();
    requestLayout();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // For a range of 0..100 the loop runs i = 0, 2.25, ..., 99, giving 45 ticks, with long ticks
    // at 0, 22.5, 45, 67.5 and 90. With interval 14, the tick at i = 22.5 sits at x = 315 and the
    // last one at x = 1386, inside the measured width of 1400.
    for (float i = 0; i < mMaxValue - mMinValue; i = i + 2.25f) {
      if (i % UNIT_COUNT == 0f) {
        drawLongIndicator(canvas, i);
      } else {
        drawSmallIndicator(canvas, i);
      }
    }
    // 两边的长刻度线
    canvas.drawLine(
        getIndicatorWidth() / 2f + 0f,
        (getHeight() - mLongIndicatorHeight) / 2,
        getIndicatorWidth() / 2f + 0f,
        (getHeight() - mLongIndicatorHeight) / 2 + mLongIndicatorHeight, mLongIndicatorPaint);
    // Each edge line is inset by half of getIndicatorWidth() and vertically centred with integer
    // division.
    canvas.drawLine(
        getWidth() - getIndicatorWidth() / 2f,
        (getHeight() - mLongIndicatorHeight) / 2,
        getWidth() - getIndicatorWidth() / 2f,
        (getHeight() - mLongIndicatorHeight) / 2 + mLongIndicatorHeight, mLongIndicatorPaint);

    // 中间的白点
    if (mIsTouchMode) {
      // Drawn after the ticks so the dot sits on top of them.
      drawZeroIndicator(canvas);
    }

    super.onDraw(canvas);
  }

  /**
   * Does not invalidate, so the change shows only on the next onDraw.
   */
  public void setIsTouchMode(boolean isTouchMode) {
    this.mIsTouchMode = isTouchMode;
  }

  /**
   * The dot sits at the horizontal centre, 8dp down (half of the 16dp padding), with a 2.5dp
   * radius. Because mIndicatorPaint also strokes the outline with mIndicatorWidthPx, the visible
   * dot is slightly larger.
   */
  private void drawZeroIndicator(Canvas canvas) {
    // radius of the zero dot
    float radius = DensityUtil3.dip2px(getContext(), 2.5f);
    // min padding
    int minPadding = DensityUtil3.dip2px(getContext(), 16.0f);
    canvas.drawCircle(getWidth() / 2, minPadding / 2, radius, mIndicatorPaint);
  }

  /**
   * The width spec is ignored: width is the range times the interval, so 0..100 with interval 14
   * measures 1400px wide, truncated to int.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
    float width = (mMaxValue - mMinValue) * getIndicatorIntervalWidth();
    updateIndicatorHeight(mLongIndicatorHeightRatio, mShortIndicatorHeightRatio);
    setMeasuredDimension((int) width, mViewHeight);
  }

  /**
   * Both parameters are ignored; long and short ticks are each set to 9dp.
   */
  private void updateIndicatorHeight(float longIndicatorHeightRatio,
                                     float shortIndicatorHeightRatio) {
    mLongIndicatorHeight = DensityUtil3.dip2px(getContext(), 9.0f);
    mShortIndicatorHeight = DensityUtil3.dip2px(getContext(), 9.0f);
  }

  /**
   * Centres the tick vertically; the integer division can place it half a pixel high.
   */
  private void drawSmallIndicator(@NonNull Canvas canvas, float i) {
    canvas.drawLine(
        (mIndicatorInterval * i),
        (getHeight() - mShortIndicatorHeight) / 2,
        (mIndicatorInterval * i),
        (getHeight() - mShortIndicatorHeight) / 2 + mShortIndicatorHeight, mSmallIndicatorPaint);
  }

  private void drawLongIndicator(@NonNull Canvas canvas, float i) {

    // Forces full opacity before each long tick is drawn.
    mLongIndicatorPaint.setAlpha(255);
    canvas.drawLine(
        (mIndicatorInterval * i),
        (getHeight() - mLongIndicatorHeight) / 2,
        (mIndicatorInterval * i),
        (getHeight() - mLongIndicatorHeight) / 2 + mLongIndicatorHeight, mLongIndicatorPaint);
  }

  public int getTextColor() {
    return mTextColor;
  }

  public void setTextColor(@ColorInt int textColor) {
    this.mTextColor = textColor;
    refreshPaint();
  }

  public float getTextSize() {
    return mTextSize;
  }

  /**
   * Takes sp and stores pixels, while getTextSize returns those pixels, so passing a getTextSize
   * result back in converts it again.
   */
  public void setTextSize(int textSize) {
    this.mTextSize = DensityUtil3.sp2px(getContext(), textSize);
    refreshPaint();
  }

  public int getIndicatorColor() {
    return mIndicatorColor;
  }

  public void setIndicatorColor(@ColorInt int indicatorColor) {
    this.mIndicatorColor = indicatorColor;
    refreshPaint();
  }

  public float getIndicatorWidth() {
    return mIndicatorWidthPx;
  }

  /**
   * Changes the centre dot's stroke and the inset of the two edge lines, but not the tick strokes.
   */
  public void setIndicatorWidth(int indicatorWidth) {
    this.mIndicatorWidthPx = indicatorWidth;
    refreshPaint();
  }

  public int getMinValue() {
    return mMinValue;
  }

  public int getMaxValue() {
    return mMaxValue;
  }

  /**
   * Width depends on the range, so both a redraw and a re-measure are requested.
   */
  public void setValueRange(int min, int max) {
    this.mMinValue = min;
    this.mMaxValue = max;
    invalidate();
    requestLayout();
  }

  public int getIndicatorIntervalWidth() {
    return mIndicatorInterval;
  }

  /**
   * Zero or negative values throw and leave the current interval untouched.
   */
  public void setIndicatorIntervalDistance(int interval) {
    if (interval <= 0) {
      throw new IllegalArgumentException("Interval cannot be negative or zero.");
    } else {
      this.mIndicatorInterval = interval;
      invalidate();
      requestLayout();
    }
  }

  public float getLongIndicatorHeightRatio() {
    return mLongIndicatorHeightRatio;
  }

  public float getShortIndicatorHeightRatio() {
    return mShortIndicatorHeightRatio;
  }

  /**
   * Checks the short ratio, then the long ratio, then short ≤ long. On success it stores both
   * ratios and redraws without requesting a new layout.
   */
  public void setIndicatorHeight(float longIndicatorHeightRatio, float shortIndicatorHeightRatio) {
    if (shortIndicatorHeightRatio < 0 || shortIndicatorHeightRatio > 1) {
      throw new IllegalArgumentException("Sort indicator height must be between 0 to 1.");
    } else if (longIndicatorHeightRatio < 0 || longIndicatorHeightRatio > 1) {
      throw new IllegalArgumentException("Long indicator height must be between 0 to 1.");
    } else if (shortIndicatorHeightRatio > longIndicatorHeightRatio) {
      throw new IllegalArgumentException(
          "Long indicator height cannot be less than sort indicator height.");
    } else {
      this.mLongIndicatorHeightRatio = longIndicatorHeightRatio;
      this.mShortIndicatorHeightRatio = shortIndicatorHeightRatio;
      updateIndicatorHeight(mLongIndicatorHeightRatio, mShortIndicatorHeightRatio);
      invalidate();
    }
  }

}
