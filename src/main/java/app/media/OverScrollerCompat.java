/*
 * Adapts android.widget.OverScroller to the FlingScroller API, passing each call straight through,
 * including the overscroll distances given to fling. FlingScroller.create uses it on API 9 through
 * 13.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerCompat extends FlingScroller {
  /**
   * Public so that the subclass HoneycombScroller can call the wrapped scroller directly.
   */
  public final OverScroller scroller;

  public OverScrollerCompat(Context context) {
    this.scroller = new OverScroller(context);
  }

  @Override
  public boolean computeScrollOffset() {
    return scroller.computeScrollOffset();
  }

  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
        overX, overY);
  }

  @Override
  public void forceFinished(boolean finished) {
    scroller.forceFinished(finished);
  }

  @Override
  public boolean isFinished() {
    return scroller.isFinished();
  }

  @Override
  public int getCurrX() {
    return scroller.getCurrX();
  }

  @Override
  public int getCurrY() {
    return scroller.getCurrY();
  }
}
