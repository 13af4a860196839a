/*
 * Extends the single-pointer detector to follow one chosen finger when several touch the screen.
 * Before each event reaches BaseGestureDetector.onTouchEvent, it updates the active pointer id and
 * turns it into an index within that event, which getPointerX and getPointerY then read. When the
 * followed finger lifts while another stays down, that other finger becomes active and the last
 * position moves to it, so the next pan delta does not jump.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.photoview.Compat;

@TargetApi(5)
public class MultiPointerGestureDetector extends BaseGestureDetector {
  public static transient volatile IpChange $ipChange;

  public MultiPointerGestureDetector(Context context) {
    super(context);
  }

  /**
   * -1 means no active pointer; the index lookup then uses pointer id 0.
   */
  private int activePointerId = -1;
  private int activePointerIndex = 0;

  @Override
  public float getPointerX(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }
    // Falls back to the event's first pointer when the index cannot be read, for example when
    // findPointerIndex returned -1.
    try {
      return event.getX(activePointerIndex);
    } catch (Exception e) {
      return event.getX();
    }
  }

  @Override
  public float getPointerY(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }

    try {
      return event.getY(activePointerIndex);
    } catch (Exception e) {
      return event.getY();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
    }
    // Masking strips the pointer-index bits, so ACTION_POINTER_UP matches whichever finger lifted.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(0);
        break;
      case MotionEvent.ACTION_UP:
        activePointerId = -1;
        break;
      case MotionEvent.ACTION_POINTER_UP: {
        int pointerIndex = Compat.getPointerIndex(event.getAction());
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          // The remaining finger becomes active: pointer 0, or pointer 1 if pointer 0 is the one
          // lifting. Moving lastX and lastY to it stops the next move from reporting the distance
          // between the two fingers as a pan.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          activePointerId = event.getPointerId(newPointerIndex);
          lastX = event.getX(newPointerIndex);
          lastY = event.getY(newPointerIndex);
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        activePointerId = -1;
        break;
    }
    // Recomputed for every event because a pointer's index within an event can change while its id
    // stays the same.
    activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    try {
      return super.onTouchEvent(event);
    } catch (IllegalArgumentException e) {
      return true;
    }
  }
}
