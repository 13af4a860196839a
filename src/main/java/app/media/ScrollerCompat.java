/*
 * Adapts android.widget.Scroller to the FlingScroller API for devices below API 9, passing each
 * call to the wrapped scroller.
 */
package app.media;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerCompat extends FlingScroller {
  private final Scroller scroller;

  public ScrollerCompat(Context context) {
    this.scroller = new Scroller(context);
  }

  @Override
  public boolean computeScrollOffset() {
    return scroller.computeScrollOffset();
  }

  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
    // Scroller.fling takes no overscroll distances, so overX and overY are dropped and the fling
    // is confined to the min and max bounds.
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
