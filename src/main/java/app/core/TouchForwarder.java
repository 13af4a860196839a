/*
 * Passes each touch a view receives to a RenderTargetHost, and its handleTouch result decides
 * whether the event is consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
  private final RenderTargetHost target;
  public TouchForwarder(RenderTargetHost target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return target.handleTouch(v, event);
  }
}
