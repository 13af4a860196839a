/*
 * Horizontal size selector that inflates a layout of RoundView children and draws a filled circle
 * over the chosen one. A click on a child goes to setHighLight, which reports the child's index to
 * the listener and animates the circle centre over 250 ms from its previous position to that
 * child's centre, repainting on each frame. dispatchDraw sets the starting position at the default
 * child on first draw and builds a path through the gaps between children, then draws the
 * children, the path and the circle on top. The default index is 1, and it is reported to a
 * listener as soon as one is registered.
 */
package com.taobao.android.pissarro.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MosaicSizeView extends LinearLayout {

  public static transient volatile IpChange $ipChange;

  public MosaicSizeView(Context context) {
    this(context, null);
  }

  public MosaicSizeView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private OnCheckChangedListener mOnCheckChangedListener;
  private Paint mPaint;
  private Paint mLinePaint;
  /**
   * Centre the next animation starts from; created on first draw and overwritten on every
   * animation frame.
   */
  private Point mPreviousPoint;
  /**
   * Centre where the circle is drawn on the next frame.
   */
  private Point mCurrentPoint = new Point();
  /**
   * Radius of the drawn circle, taken from the selected RoundView.
   */
  private float mRadius;
  /**
   * Index of the child the circle sits on before any click; also the index reported when a
   * listener is registered.
   */
  private int mDefaultIndex;
  private Path mPath;
  private RoundView mHighLightView;

  public MosaicSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    float density = context.getResources().getDisplayMetrics().density;
    // Children of this layout may draw outside their own bounds.
    setClipChildren(false);

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setColor(Color.parseColor("#FF5000"));

    mLinePaint = new Paint();
    mLinePaint.setAntiAlias(true);
    mLinePaint.setStyle(Paint.Style.STROKE);
    // The line paint is transparent, so the path it strokes shows nothing unless this colour is
    // changed.
    mLinePaint.setColor(Color.TRANSPARENT);
    mLinePaint.setStrokeJoin(Paint.Join.ROUND);
    mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    // Stroke width is 2 dp; multiplying by density converts to pixels, e.g. 6 px at density 3.
    mLinePaint.setStrokeWidth(2 * density);

    // Inflating with this view as root makes the layout's views direct children; the click handler
    // casts each one to RoundView.
    LayoutInflater.from(getContext()).inflate(R.layout.pissarro_size_selector, this);
    int n = getChildCount();
    for (int i = 0; i < n; i++) {
      View child = getChildAt(i);
      child.setOnClickListener(new OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
          }

          setHighLight((RoundView) v);
        }
      });
    }

    // Only records the index; the circle is placed on that child at first draw, once positions are
    // known.
    setDefaultHighLight(1);
  }

  public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setOnCheckChangedListener.(Lcom/taobao/android/pissarro/view/MosaicSizeView$a;)V",
          new Object[]{this, onCheckChangedListener});
      return;
    }

    mOnCheckChangedListener = onCheckChangedListener;
    // Registering a listener immediately reports the current default index, which is 1 unless
    // changed.
    onCheckChangedListener.onCheckChanged(mDefaultIndex);
  }

  private void setDefaultHighLight(int index) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setDefaultHighLight.(I)V", new Object[]{this, index});
      return;
    }

    mDefaultIndex = index;
  }

  public void setHighLight(RoundView roundView) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setHighLight.(Lcom/taobao/android/pissarro/view/RoundView;)V",
          new Object[]{this, roundView});
      return;
    }

    // Tapping the already selected child neither notifies nor animates.
    if (roundView == mHighLightView) {
      return;
    }

    mHighLightView = roundView;

    if (null != mOnCheckChangedListener) {
      // getChildViewIndex reports 0 for a view that is not a child.
      mOnCheckChangedListener.onCheckChanged(getChildViewIndex(roundView));
    }

    mRadius = roundView.getRadius();
    final Point point = new Point();
    // The target is the child's centre in this layout's coordinates, e.g. left 100 and width 40
    // give x 120.
    point.x = roundView.getLeft() + roundView.getWidth() / 2;
    point.y = roundView.getTop() + roundView.getHeight() / 2;

    ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
      public static transient volatile IpChange $ipChange;

      @Override
      public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Point) startValue, (Point) endValue);
      }

      public Point interpolate(float fraction, Point startValue, Point endValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          return (Point) ipChange.ipc$dispatch("a.(FLandroid/graphics/Point;" +
                  "Landroid/graphics/Point;)Landroid/graphics/Point;",
              new Object[]{this, fraction, startValue, endValue});
        }

        Point newPoint = new Point();
        // Linear interpolation per axis, truncated to int: from x 20 to 120 at fraction 0.25 gives
        // 45.
        newPoint.x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
        newPoint.y = (int) (startValue.y + (endValue.y - startValue.y) * fraction);

        return newPoint;
      }
    }, mPreviousPoint, point);

    valueAnimator.setDuration(250);
    valueAnimator
        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
              ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                  new Object[]{this, animation});
              return;
            }

            final Point value = (Point) animation.getAnimatedValue();
            mCurrentPoint.set(value.x, value.y);

            postInvalidate();
            // The reached position becomes the start point for the next selection.
            mPreviousPoint.set(mCurrentPoint.x, mCurrentPoint.y);
          }
        });
    valueAnimator.start();
  }

  private int getChildViewIndex(View target) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getChildViewIndex.(Landroid/view/View;)I", new Object[]{this, target}))
          .intValue();
    }

    for (int i = 0; i < getChildCount(); ++i) {
      if (getChildAt(i) == target) {
        return i;
      }
    }

    // Fallback when the target is not found, so it is reported as the first child.
    return 0;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
      return;
    }

    final int y = getHeight() / 2;
    final int n = getChildCount();

    // Child positions exist only after layout, so the initial centre and radius are taken from the
    // default child here.
    if (mPreviousPoint == null) {
      mPreviousPoint = new Point();
      final View child = getChildAt(mDefaultIndex);
      mPreviousPoint.x = child.getLeft() + child.getWidth() / 2;
      mPreviousPoint.y = child.getTop() + child.getHeight() / 2;
      mCurrentPoint.set(mPreviousPoint.x, mPreviousPoint.y);
      mRadius = ((RoundView) child).getRadius();
    }

    // Built once: the path starts 2 px inside the first child's right padding, then for each later
    // child it draws a mid-height line up to that child's left padding edge and jumps over its
    // content width, so the segments span the gaps between children.
    if (mPath == null) {
      mPath = new Path();
      for (int i = 0; i < n; ++i) {
        final View child = getChildAt(i);
        if (i == 0) {
          mPath.moveTo(child.getWidth() - child.getPaddingRight() - 2, y);
        } else {
          mPath.lineTo(child.getLeft() + child.getPaddingLeft(), y);
          mPath.rMoveTo(child.getWidth() - child.getPaddingRight() - child.getPaddingLeft(), 0);
        }
      }
    }

    // Children are drawn first so the path and the circle land on top of them.
    super.dispatchDraw(canvas);

    canvas.save();
    canvas.drawPath(mPath, mLinePaint);
    canvas.drawCircle(mCurrentPoint.x, mCurrentPoint.y, mRadius, mPaint);
    canvas.restore();
  }

  /**
   * Routes a signature, by its hashCode, to the private super$dispatchDraw helper; any other
   * signature throws InstantReloadException.
   */
  public static Object ipc$super(MosaicSizeView view, String signature, Object... args) throws InstantReloadException {
    switch (signature.hashCode()) {
      case 623593120:
        view.super$dispatchDraw((Canvas) args[0]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()), "com/taobao/android/pissarro/view/MosaicSizeView"));
    }
  }

  /**
   * Receives the index of the newly selected child within the layout.
   */
  public interface OnCheckChangedListener {
    void onCheckChanged(int index);
  }

  private void super$dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }
}
