/*
 * Tracks two pointers and, on each move, reports the signed change in degrees of the angle of the
 * line joining them since the previous move. Down events record the pointers and reset rotation to
 * zero. A move reads both pointers, stores the delta in rotation through angleBetween, then calls
 * the listener, which reads it with getRotation. Lifting a pointer clears its index, and moves
 * then do nothing until both indexes are set again.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotationGestureDetector {
  private float prevX0;
  private float prevY0;
  private float prevX1;
  private float prevY1;
  private int pointerIndex0;
  private int pointerIndex1;
  private float rotation;
  private boolean firstMove;

  private RotationListener listener;

  public interface RotationListener {
    boolean onRotation(RotationGestureDetector detector);
  }

  public static class NoOpRotationListener implements RotationListener {
    @Override
    public boolean onRotation(RotationGestureDetector detector) {
      return false;
    }
  }

  public RotationGestureDetector(RotationListener listener) {
    this.listener = listener;
    pointerIndex0 = -1;
    pointerIndex1 = -1;
  }

  public float getRotation() {
    return rotation;
  }

  public boolean onTouchEvent(@NonNull MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        prevX0 = event.getX();
        prevY0 = event.getY();
        // Stored as a pointer index and later passed straight to getX and getY on move events.
        pointerIndex0 = event.findPointerIndex(event.getPointerId(0));

        rotation = 0;
        firstMove = true;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // getX() without an index reads pointer 0, not the pointer that just went down.
        prevX1 = event.getX();
        prevY1 = event.getY();
        pointerIndex1 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));

        rotation = 0;
        firstMove = true;
        break;
      case MotionEvent.ACTION_MOVE:
        // Skips the move when either pointer is missing or the event holds too few pointers for
        // the stored index.
        if (pointerIndex0 == -1 || pointerIndex1 == -1 ||
            event.getPointerCount() <= pointerIndex1) {
          break;
        }

        float x0 = event.getX(pointerIndex0);
        float y0 = event.getY(pointerIndex0);
        float x1 = event.getX(pointerIndex1);
        float y1 = event.getY(pointerIndex1);
        // The first move after a down event reports zero, because the previous values for the
        // second pointer were not read from that pointer.
        if (firstMove) {
          rotation = 0;
          firstMove = false;
        } else {
          // The delta reaches listeners through the rotation field that updateRotation sets.
          angleBetween(prevX1, prevY1, prevX0, prevY0,
                       x1, y1, x0, y0);
        }

        if (listener != null) {
          listener.onRotation(this);
        }

        prevX0 = x0;
        prevY0 = y0;
        prevX1 = x1;
        prevY1 = y1;
        break;
      case MotionEvent.ACTION_UP:
        pointerIndex0 = -1;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        pointerIndex1 = -1;
        break;
    }
    return true;
  }

  private float angleBetween(float x1, float y1, float x0, float y0,
                             float x3, float y3, float x2, float y2) {
    // Angles of the vector from pointer 0 to pointer 1, first for the previous positions and then
    // for the current ones.
    float previousAngle = (float) (Math.atan2(y1 - y0, x1 - x0));
    float currentAngle = (float) (Math.atan2(y3 - y2, x3 - x2));

    return updateRotation((float) Math.toDegrees(previousAngle),
                          (float) Math.toDegrees(currentAngle));
  }

  private float updateRotation(float previousAngle, float currentAngle) {
    // The result is wrapped into the range -180 to 180. For example, with previous 170 and current
    // -170, -340 becomes +20.
    rotation = currentAngle % 360 - previousAngle % 360;
    if (rotation < -180) {
      rotation += 360;
    } else if (rotation > 180) {
      rotation -= 360;
    }
    return rotation;
  }
}
