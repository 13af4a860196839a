/*
 * Image view that derives one measured side from the other using a ratio, 0.5 by default, read
 * from XML attributes. In horizontal orientation the width comes from the width spec and the
 * height is width times ratio; in vertical orientation the height comes from the height spec and
 * the width is height times ratio. A ratio of zero or less keeps the normal ImageView measurement.
 * setRatio requests a new layout, while setOrientation only stores the value, which is used at the
 * next measure pass.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RatioImageView extends AppCompatImageView {

  public static transient volatile IpChange $ipChange;
  public static final float DEFAULT_RATIO = 0.5f;
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  /**
   * These defaults stay in effect when the one-argument constructor is used, since it reads no
   * attributes.
   */
  private float mRatio = DEFAULT_RATIO;
  private int mOrientation = HORIZONTAL;

  public RatioImageView(Context context) {
    super(context);
  }

  public RatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The TypedArray is recycled in finally even if reading an attribute throws.
    TypedArray a = null;
    try {
      a = context.obtainStyledAttributes(attrs, R.styleable.PissarroRatioImageView);
      mRatio = a.getFloat(R.styleable.PissarroRatioImageView_piso_ratio, DEFAULT_RATIO);
      mOrientation = a.getInt(R.styleable.PissarroRatioImageView_piso_orientation, HORIZONTAL);
    } finally {
      if (null != a) {
        a.recycle();
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
      return;
    }

    // The superclass measures first; its result stands when the ratio is not positive.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mRatio <= 0) {
      return;
    }
    int measureWidth = 0;
    int measureHeight = 0;
    if (mOrientation == HORIZONTAL) {
      // The spec size is taken whatever the spec mode, so an AT_MOST limit becomes the exact
      // width.
      measureWidth = MeasureSpec.getSize(widthMeasureSpec);
      // Truncation by the cast: width 400 at ratio 0.5 gives 200, and width 333 at 0.75 gives 249.
      measureHeight = (int) (measureWidth * mRatio);
    } else if (mOrientation == VERTICAL) {
      measureHeight = MeasureSpec.getSize(heightMeasureSpec);
      measureWidth = (int) (measureHeight * mRatio);
    }
    setMeasuredDimension(measureWidth, measureHeight);
  }

  public float getRatio() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getRatio.()F", new Object[]{this})).floatValue();
    }

    return mRatio;
  }

  public void setRatio(float ratio) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setRatio.(F)V", new Object[]{this, ratio});
      return;
    }

    mRatio = ratio;
    // A new layout is requested so onMeasure applies the new ratio.
    requestLayout();
  }

  public int getOrientation() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getOrientation.()I", new Object[]{this})).intValue();
    }

    return mOrientation;
  }

  public void setOrientation(int orientation) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setOrientation.(I)V", new Object[]{this, orientation});
      return;
    }

    mOrientation = orientation;
  }

  /**
   * Routes a signature, by its hashCode, to the private super$onMeasure helper, unboxing both spec
   * arguments; any other signature throws InstantReloadException.
   */
  public static Object ipc$super(RatioImageView view, String signature, Object... args) throws InstantReloadException {
    switch (signature.hashCode()) {
      case 650865254:
        view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()), "com/taobao/android/pissarro/view/RatioImageView"));
    }
  }

  private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
