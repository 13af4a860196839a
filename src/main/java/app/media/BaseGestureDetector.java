/*
 * Turns a stream of single-pointer touch events into pan and fling callbacks on a GestureCallback.
 * onTouchEvent is the entry point: ACTION_DOWN records the start point and obtains a
 * VelocityTracker, ACTION_MOVE reports a pan once the finger has moved at least the touch slop,
 * and ACTION_UP measures velocity and reports a fling when it is fast enough. Positions are read
 * through getPointerX and getPointerY so subclasses can choose which pointer to follow.
 * setListener must be called before any move becomes a drag, because onPan is called on the
 * listener directly.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;

public class BaseGestureDetector implements TouchGestureDetector {
  /**
   * When this static hook is non-null, each method hands its call and arguments to it and returns
   * its result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Lives only from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, where it is recycled and set to
   * null, so later steps check it for null.
   */
  private VelocityTracker velocityTracker;
  /**
   * Set on the first move whose distance from the last point reaches touchSlop, and cleared only
   * by the next ACTION_DOWN.
   */
  private boolean dragging;
  public GestureCallback listener;
  /**
   * Last position reported to onPan; each pan delta is measured from here, so moves below the slop
   * add up against the down point instead of being lost.
   */
  public float lastX;
  public float lastY;
  /**
   * Both come from ViewConfiguration scaled for screen density; minFlingVelocity is in pixels per
   * second, matching computeCurrentVelocity(1000).
   */
  public final float minFlingVelocity;
  public final float touchSlop;

  @Override
  public void setListener(GestureCallback listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ltb/clt;)V", new Object[]{this, listener});
      return;
    }
    this.listener = listener;
  }

  public BaseGestureDetector(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
  }

  public float getPointerX(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }
    return event.getX();
  }

  public float getPointerY(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }
    return event.getY();
  }

  @Override
  public boolean isDragging() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }
    return dragging;
  }

  @Override
  public boolean isScaling() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
    }
    // Only these four actions are handled; other actions, such as a second finger going down or
    // up, fall through unchanged.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        velocityTracker = VelocityTracker.obtain();
        if (velocityTracker != null) {
          velocityTracker.addMovement(event);
        } else {
          // no tracker available; the reporter is fetched but nothing is reported
          ReporterHolder.getReporter();
        }
        lastX = getPointerX(event);
        lastY = getPointerY(event);
        // Reset for each new touch, so every gesture has to cross the slop again before it pans.
        dragging = false;
        break;

      case MotionEvent.ACTION_MOVE:
        float x = getPointerX(event);
        float y = getPointerY(event);
        float dx = x - lastX;
        float dy = y - lastY;

        if (!dragging) {
          // Use Pythagoras to see if drag length is larger than
          // touch slop
          dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
        }

        if (dragging) {
          listener.onPan(dx, dy);
          // lastX and lastY advance only while dragging, so the first onPan carries the whole
          // distance moved since the down point.
          lastX = x;
          lastY = y;

          if (velocityTracker != null) {
            velocityTracker.addMovement(event);
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;

      case MotionEvent.ACTION_UP:
        if (dragging && velocityTracker != null) {
          lastX = getPointerX(event);
          lastY = getPointerY(event);

          // Compute velocity in pixels per second
          velocityTracker.addMovement(event);
          velocityTracker.computeCurrentVelocity(1000);

          float vX = velocityTracker.getXVelocity();
          float vY = velocityTracker.getYVelocity();

          // If the velocity reaches minFlingVelocity, perform a fling
          if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
            // Velocity is negated before it is passed on, so a finger moving right (positive vX)
            // gives a negative velocityX; the start point is the position at lift.
            listener.onFling(lastX, lastY, -vX, -vY);
          }
        }

        // The tracker is released on every up, including taps and slow drags that produced no
        // fling.
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }
    // Every event counts as consumed, so the view keeps receiving the rest of the gesture.
    return true;
  }
}
