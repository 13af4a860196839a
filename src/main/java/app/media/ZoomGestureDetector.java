/*
 * Adds pinch-to-zoom on top of multi-pointer pan and fling detection. Each touch event goes first
 * to a platform ScaleGestureDetector, which calls onScale on the GestureCallback with the scale
 * factor and focus point, and then to MultiPointerGestureDetector for pan and fling. isScaling
 * reports whether a pinch is in progress.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.alibaba.ip.runtime.IpChange;

@TargetApi(8)
public class ZoomGestureDetector extends MultiPointerGestureDetector {
  public static transient volatile IpChange $ipChange;
  public final ScaleGestureDetector scaleDetector;

  public ZoomGestureDetector(Context context) {
    super(context);
    // onScaleBegin returns true, so the platform detector accepts every pinch and keeps calling
    // onScale.
    ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
      public static transient volatile IpChange $ipChange;

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return ((Boolean) ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
        }
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
        }
      }

      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return ((Boolean) ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
        }
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor never reaches the listener; returning false tells the detector
        // to keep measuring from the last accepted span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
          return false;
        // Factors above 1 mean the fingers moved apart and below 1 closer together: 1.1 is a 10%
        // zoom-in around the focus point.
        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
      }
    };

    scaleDetector = new ScaleGestureDetector(context, mScaleListener);
  }

  @Override
  public boolean isScaling() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }
    return scaleDetector.isInProgress();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
    }
    try {
      // The scale detector's return value is ignored and the pan detector sees the same event, so
      // a pinch can also produce pan callbacks.
      scaleDetector.onTouchEvent(event);
      return super.onTouchEvent(event);
    } catch (IllegalArgumentException e) {
      return true;
    }
  }
}
