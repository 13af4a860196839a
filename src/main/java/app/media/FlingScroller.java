/*
 * Puts the platform scrollers behind one fling API, and create picks the implementation from the
 * SDK level of the running device.
 */
package app.media;

import android.content.Context;
import android.os.Build;

public abstract class FlingScroller {
  public static FlingScroller create(Context context) {
    // Below API 9 the plain Scroller wrapper is used, API 9 to 13 get OverScrollerCompat, and API
    // 14 and up get HoneycombScroller.
    if (Build.VERSION.SDK_INT < 9) {
      return new ScrollerCompat(context);
    } else if (Build.VERSION.SDK_INT < 14) {
      return new OverScrollerCompat(context);
    } else {
      return new HoneycombScroller(context);
    }
  }

  public abstract void forceFinished(boolean finished);

  /**
   * ScrollerCompat ignores overX and overY.
   */
  public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
      int minY, int maxY, int overX, int overY);

  public abstract boolean computeScrollOffset();

  public abstract boolean isFinished();

  public abstract int getCurrX();

  public abstract int getCurrY();
}
