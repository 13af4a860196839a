/*
 * Declares one callback that hands a raw MotionEvent to its listener.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchListener2 {
  void onTouch(MotionEvent event);
}
